/*
 * Sends queued product changes to the mobile API one queue entry at a time, using a token created
 * by the caller. Each entry's type selects an insert, update or delete call, and after the call
 * succeeds the entry is marked as sent through the same repository that listed it. A failure on
 * one entry is handled inside the loop and does not stop the remaining entries.
 */
package com.galrinia.integracao.pedidomobile.service.job.produto;

import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileAtualizarProduto;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileExcluirProduto;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileInserirProduto;
import com.galrinia.modelo.CargaPedidoMobile;
import com.galrinia.repositorio.CargaPedidoMobileRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;

public class EnviarProdutosPendentes {

    public static void enviar(String token) {
        CargaPedidoMobileRepository repository = new CargaPedidoMobileRepository();
        ProdutoRepository produtoRepository = new ProdutoRepository();
        // Entries come from findAllNotEnviadaAndTipoProduto; an empty list makes the method return
        // without any API call.
        List<CargaPedidoMobile> registros = repository.findAllNotEnviadaAndTipoProduto();
        registros.forEach(reg -> {
            try {
                switch (reg.getTipo()) {
                    case PRODUTO_NOVO:
                        PedidoMobileInserirProduto.inserir(token, reg.getProduto());
                        break;

                    case PRODUTO_ALTERADO:
                        PedidoMobileAtualizarProduto.atualizar(token, reg.getProduto());
                        break;

                    case PRODUTO_EXCLUIDO:
                        PedidoMobileExcluirProduto.excluir(token, reg.getIdExclusao());
                        break;
                    // An unknown type makes no API call but still falls through to marking the
                    // entry as sent.
                    default:
                        System.out.println("Nenhum tipo localizado para " + reg.getTipo());
                        break;
                }
                // Reached only when the switch finished without an exception, so an entry whose
                // call failed is left unmarked.
                repository.marcarComoEnviado(reg.getId(), true);
            } catch (PedidoMobileApiExcecao ex) {
                if ("400".equals(ex.getErrorResponse().getStatus())) {

                    // produto inexistente no servidor: envia como novo (exclusão já está concluída)
                    if (ex.getErrorResponse().getMessage().contains("não encontrado")) {
                        try {
                            // Example: an update of a product missing on the server gets a 400
                            // containing "não encontrado", is sent again as an insert and then
                            // marked sent; a delete of a missing product is marked sent with no
                            // further call.
                            if (!"PRODUTO_EXCLUIDO".equals(reg.getTipo().name())) {
                                PedidoMobileInserirProduto.inserir(token, reg.getProduto());
                            }
                            repository.marcarComoEnviado(reg.getId(), true);
                        } catch (PedidoMobileApiExcecao e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                        }
                    } else {
                        // Any other 400 message is only printed, and the entry stays unmarked.
                        System.err.println("Erro : " + ex.getErrorResponse().getMessage());
                    }
                } else {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            }
        });
    }
}
