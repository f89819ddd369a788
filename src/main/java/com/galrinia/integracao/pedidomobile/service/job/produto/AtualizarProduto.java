/*
 * Background Swing task that pushes the current data of one product to the mobile API as an
 * update. It shows progress on the form from FormRotina.getInstancia() and closes it in the
 * finally block on every path that enters the try.
 */
package com.galrinia.integracao.pedidomobile.service.job.produto;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileAtualizarProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class AtualizarProduto extends SwingWorker<Void, Void> {

    private Produto objeto;

    public AtualizarProduto(Produto objeto) {
        this.objeto = objeto;
    }

    @Override
    protected Void doInBackground() {

        // A null product skips everything, so the form is neither shown nor closed.
        if (objeto != null) {
            FormRotina rotina = FormRotina.getInstancia();
            try {
                rotina.setVisible(true);
                rotina.setarFrase("Atualizando produto..");

                String token = PedidoMobileUtils.criarToken();
                PedidoMobileAtualizarProduto.atualizar(token, objeto);

                // The two 2-second pauses keep each phrase on screen, so a successful run holds
                // the form open for about four seconds after the API call returns.
                TimeUnit.SECONDS.sleep(2);
                rotina.setarFrase("Sincronizando com sucesso..");
                TimeUnit.SECONDS.sleep(2);
                rotina.fechar();

            } catch (PedidoMobileApiExcecao ex) {
                // A 400 response is only printed; the product is not retried as an insert here.
                if ("400".equals(ex.getErrorResponse().getStatus())) {
                    System.err.println("Erro : " + ex.getErrorResponse().getMessage());
                } else {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            } catch (InterruptedException ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            } finally {
                rotina.fechar();
            }
        }
        return null;
    }
}
