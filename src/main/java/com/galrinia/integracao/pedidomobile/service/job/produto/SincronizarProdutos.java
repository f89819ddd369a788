/*
 * Background Swing task that sends every product returned by findAllIsExibirNoMobile to the mobile
 * API. It tries an insert first and falls back to an update when the insert is answered with 400.
 * The form from FormRotina.getInstancia() shows a running count, and per-product failures go
 * through processaErro so the loop continues. Other exceptions end the task and are recorded, and
 * the finally block closes the form.
 */
package com.galrinia.integracao.pedidomobile.service.job.produto;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileAtualizarProduto;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileInserirProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class SincronizarProdutos extends SwingWorker<Void, Void> {

    /**
     * Counter for the progress phrase, kept as a field because the forEach lambda cannot reassign
     * a local.
     */
    private int i = 0;

    @Override
    protected Void doInBackground() {

        FormRotina rotina = FormRotina.getInstancia();
        try {
            i = 0;
            ProdutoRepository repository = new ProdutoRepository();
            rotina.setVisible(true);
            rotina.setarFrase("Sincronizando produtos...");
            String token = PedidoMobileUtils.criarToken();

            List<Produto> registros = repository.findAllIsExibirNoMobile();

            // An empty list shows no message and goes straight to the success phrases.
            registros.forEach(reg -> {
                try {
                    i = i + 1;
                    rotina.setarFrase("Enviando reg. nº " + i);
                    PedidoMobileInserirProduto.inserir(token, reg);
                } catch (PedidoMobileApiExcecao ex) {
                    processaErro(ex, token, reg, repository);
                }
            });

            rotina.setarFrase("Registros sincronizados...");
            TimeUnit.SECONDS.sleep(2);
            rotina.setarFrase("Carga enviada com sucesso..");
            TimeUnit.SECONDS.sleep(2);
            rotina.fechar();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            rotina.fechar();
        }
        return null;
    }

    /**
     * Handles a failed insert: for a 400 it tries an update of the same product and records the
     * update's error if that also fails; for any other status it prints and records the original
     * error. Example: an insert rejected with status "400" becomes an update call for the same
     * product, while one rejected with "500" is only printed and recorded.
     */
    private void processaErro(PedidoMobileApiExcecao ex, String token, Produto reg, ProdutoRepository repository) {
        // inserção recusada (400): tenta atualizar o produto existente
        if ("400".equals(ex.getErrorResponse().getStatus())) {

            try {
                PedidoMobileAtualizarProduto.atualizar(token, reg);
                System.err.println("Atualizado : " + reg.getDescricao());

            } catch (PedidoMobileApiExcecao e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                System.err.println("Erro : " + e.getMessage());

            }
        } else {
            System.err.println("Erro : " + ex.getErrorResponse().getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }

    }
}
