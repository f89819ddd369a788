/*
 * Updates Loja Integrada stock for each product in a sale that is marked to sell online, sending
 * the quantity already held on the product's stock record. Each item is sent with its own call. A
 * failure on one is rethrown as NegocioException and stops the remaining items.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.produto;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.ProdutoEstoqueDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.Venda;

public class ProdutoAtualizarEstoque {

    public void atualizarEstoque(Venda venda) {
        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

            venda.getVendaProdutoList().stream()
                    .filter(item -> item.getProduto().getVenderOnline()).forEach(item -> {
                        ProdutoEstoqueDTO dto = new ProdutoEstoqueDTO();
                        dto.setGerenciado(true);
                        // The fixed values 0 and -1 are sent for the in-stock and out-of-stock
                        // situation fields on every item.
                        dto.setSituacao_em_estoque(0);
                        dto.setSituacao_sem_estoque(-1);
                        // intValue drops any fraction, so a stock of 3.7 is sent as 3.
                        dto.setQuantidade(item.getProduto().getProdutoEstoque().getEstoque().intValue());

                        try {
                            utils.estoqueProdutoAtualizar(item.getProduto().getIdVendaOnline(), dto);
                        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
                            throw new NegocioException(ex.getMessage());
                        } catch (LojaIntegradaExcecao ex) {
                            throw new NegocioException(ex.getMessage());
                        }

                    });

        } catch (LojaIntegradaApiExcecao ex) {
            // An API error raised outside the per-item calls is rethrown as NegocioException with
            // the same message.
            throw new NegocioException(ex.getMessage());
        }
    }
}
