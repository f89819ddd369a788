/*
 * Marks one product, given by id, as already consulted and no longer to be looked up in the Cosmos
 * API, stamps today's date on it and saves it. Then it updates the company's consultation counter.
 * The two methods differ only in that last step: atualizar takes the counter from the repository
 * through AtualizaQuantidadeConsultaCosmoAPI.atualizar, while atualizarGratis sets it to 21 and
 * saves the company.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigInteger;
import java.time.LocalDate;

public class CosmoAtualizarProdutoNaoEncontrato {

    private final BigInteger id;

    public CosmoAtualizarProdutoNaoEncontrato(BigInteger id) {
        this.id = id;
    }

    public void atualizar() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            Produto p = repository.peloId(id.longValue());
            // When no product has this id, nothing is saved and the counter is left alone.
            if (p != null) {
                p.setConsultarInformacaoCosmoAPI(Boolean.FALSE);
                p.setConsultadoNoCosmoAutomatico(Boolean.TRUE);
                p.setDataUltimaConsultaCosmoAPI(LocalDate.now());
                repository.salvar(p);
                AtualizaQuantidadeConsultaCosmoAPI atualizaQuantidadeConsultaCosmoAPI = new AtualizaQuantidadeConsultaCosmoAPI();
                atualizaQuantidadeConsultaCosmoAPI.atualizar();
            }
        } catch (Exception e) {
            // Any failure, including a null id, becomes a NegocioException with fixed text; the
            // cause's message is not kept.
            throw new NegocioException("Erro ao atualizar dados de consulta na CosmoAPI da empresa");
        }
    }

    public void atualizarGratis() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            Produto p = repository.peloId(id.longValue());
            if (p != null) {
                p.setConsultarInformacaoCosmoAPI(Boolean.FALSE);
                p.setConsultadoNoCosmoAutomatico(Boolean.TRUE);
                p.setDataUltimaConsultaCosmoAPI(LocalDate.now());
                repository.salvar(p);
                AtualizaQuantidadeConsultaCosmoAPI atualizaQuantidadeConsultaCosmoAPI = new AtualizaQuantidadeConsultaCosmoAPI();
                atualizaQuantidadeConsultaCosmoAPI.atualizarPadraoGratis();
            }
        } catch (Exception e) {
            throw new NegocioException("Erro ao atualizar dados de consulta na CosmoAPI da empresa");
        }
    }

}
