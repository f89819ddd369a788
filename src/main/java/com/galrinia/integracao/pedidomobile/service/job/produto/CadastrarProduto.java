/*
 * Background Swing task that sends one product to the mobile API as a new record. It shows the
 * progress form, creates a token, calls the insert API, displays a success phrase and closes the
 * form in finally.
 */
package com.galrinia.integracao.pedidomobile.service.job.produto;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileInserirProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class CadastrarProduto extends SwingWorker<Void, Void> {

    private Produto produto;

    public CadastrarProduto(Produto produto) {
        this.produto = produto;
    }

    @Override
    protected Void doInBackground() {

        // A null product means no work at all and no form.
        if (produto != null) {

            FormRotina rotina = FormRotina.getInstancia();
            ProdutoRepository repository = new ProdutoRepository();
            try {
                rotina.setVisible(true);
                rotina.setarFrase("Sincronizando registro");

                String token = PedidoMobileUtils.criarToken();
                // Only this call raises PedidoMobileApiExcecao, so when the insert fails the
                // success phrase is never shown and only the finally block closes the form.
                PedidoMobileInserirProduto.inserir(token, produto);

                // The pauses here are one second each, so a success keeps the form visible for
                // about two seconds.
                TimeUnit.SECONDS.sleep(1);
                rotina.setarFrase("Sincronizado com sucesso..");
                TimeUnit.SECONDS.sleep(1);
                rotina.fechar();

            } catch (PedidoMobileApiExcecao ex) {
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
