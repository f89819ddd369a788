/*
 * Background Swing task that asks the mobile API to delete one product by its code. It shows
 * progress on the form from FormRotina.getInstancia() and closes the form in the finally block.
 */
package com.galrinia.integracao.pedidomobile.service.job.produto;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileExcluirProduto;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class ExcluirProduto extends SwingWorker<Void, Void> {

    private String codigo;

    public ExcluirProduto(String codigo) {
        this.codigo = codigo;
    }

    @Override
    protected Void doInBackground() {

        // Null, empty or whitespace-only codes are skipped by StringUtils.isNotBlank, so no token
        // is created and the form is not shown.
        if (StringUtils.isNotBlank(codigo)) {
            FormRotina rotina = FormRotina.getInstancia();
            try {
                rotina.setVisible(true);
                rotina.setarFrase("Excluindo produto");
                String token = PedidoMobileUtils.criarToken();
                PedidoMobileExcluirProduto.excluir(token, codigo);

                // Reached only after the delete call returns without an exception; this phrase
                // stays visible for two seconds before the form closes.
                rotina.setarFrase("Produto removido...");
                TimeUnit.SECONDS.sleep(2);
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
