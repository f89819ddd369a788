/*
 * Creates or updates a product on Loja Integrada. It first runs ConsultarProduto so that a product
 * without a remote id can pick one up by SKU. It then builds the payload from local fields and
 * either updates the remote record or creates one, storing the returned id and URL on the product.
 * A duplicate error falls back to a SKU lookup, and other errors become NegocioException. This
 * class itself does not save the product.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.produto;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.ProdutoDTO;
import com.galrinia.lojaintegrada.dto.ProdutoResponseDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.Produto;

import java.time.LocalDateTime;

public class SincronizadorDeProduto {

    public SincronizadorDeProduto() {
    }

    public void sincronizar(Produto produto) {
        try {

            ConsultarProduto consultar = new ConsultarProduto();
            // Must run before the id check below: if this SKU already exists remotely, the lookup
            // fills in its id and the update path is taken instead of a create.
            consultar.consultar(produto);

            LojaIntegradaUtils utils =
                    new LojaIntegradaUtils(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

            ProdutoDTO dto = new ProdutoDTO();
            dto.setNome(produto.getDescricao());
            dto.setSku(produto.montarSku());
            dto.setDescricao_completa(produto.getDescricaoCompletaVendaOnline());
            dto.setAtivo(true);
            dto.setPeso(produto.getPesoBruto().floatValue());
            // Dimensions are truncated to whole numbers, so a height of 12.9 is sent as 12.
            dto.setAltura(produto.getAltura().intValue());
            dto.setLargura(produto.getLargura().intValue());
            dto.setProfundidade(produto.getProfundidade().intValue());
            dto.setTipo("normal");
            dto.setUsado(produto.getUsado());
            dto.setNcm(produto.getNcm());
            dto.setRemovido(false);
            // The send time is set before the API call, so it stays on the object even if the call
            // fails.
            produto.setDataEnvioVendaOnline(LocalDateTime.now());

            /*
            Verifcar se PRODUTO já foi sincronizado e se tem um identificador
            Caso já exista, atualizar os dados na Loja Integrada
            */
            if (produto.getIdVendaOnline() != null && produto.getIdVendaOnline() != 0) {
                ProdutoResponseDTO response = utils.produtoAtualizar(produto.getIdVendaOnline(), dto);
                produto.setVendaOnlineUrl(response.getResource_uri());
            } else {
                ProdutoResponseDTO response = utils.produtoCadastrar(dto);
                produto.setIdVendaOnline(response.getId());
                produto.setVendaOnlineUrl(response.getResource_uri());
            }

        } catch (LojaIntegradaApiExcecao ex) {
            /*
             tratar para verificar se ocorreu erro de duplicidade ("DUPLICADO") para então realizar a
            consulta pelo SKU para obter o identificador do produto.
             */
            if (ex.getMessage() == null)
                throw new NegocioException(ex.getMessage());

            // The check ignores case, so any message containing duplicado triggers the lookup by
            // SKU, which sets the id and URL from the existing record.
            if (!ex.getMessage().toUpperCase().contains("DUPLICADO"))
                throw new NegocioException(ex.getMessage());
            else {
                ConsultarProdutoPorSku consultarProdutoPorSku = new ConsultarProdutoPorSku();
                consultarProdutoPorSku.consultar(produto);
            }
        } catch (LojaIntegradaExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            throw new NegocioException(ex.getMessage());
        }
    }
}
