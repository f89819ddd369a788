/*
 * Background Swing task that, when the connectivity check passes, asks the mobile order API for
 * orders using the company's configured sync version and reports how many came back on the
 * progress form. The form from FormRotina.getInstancia() is shown first, its phrase is updated as
 * the query runs, and the finally block closes it whatever the outcome. An empty list and a 400
 * answer both end in the same "no orders" message to the user.
 */
package com.galrinia.integracao.pedidomobile.service.job.pedido;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.pedido.PedidoMobileConsultarPedido;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class PedidoMobileConsultarPedidosOnline extends SwingWorker<Void, Void> {

    @Override
    protected Void doInBackground() {

        // With no connection the task does nothing and the form is never shown.
        if (EthernetUtil.conexaoGoogle()) {
            FormRotina rotina = FormRotina.getInstancia();
            try {
                rotina.setVisible(true);
                rotina.setarFrase("Consultando pedidos");

                String token = PedidoMobileUtils.criarToken();
                // The sync version from the company's mobile configuration is converted to a
                // string before it is passed as the query parameter.
                List<Pedido> registros = PedidoMobileConsultarPedido.consultar(token, CampoUtil.integerToString(FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getPedidoMobileVersaoSinc()));

                TimeUnit.SECONDS.sleep(2);
                if (registros.isEmpty()) {
                    MensagemUtil.mensagemGrande("Não existem pedidos para serem listados");
                } else {
                    rotina.setarFrase("Existem " + registros.size() + " pedidos para sincronizar!");
                }

                TimeUnit.SECONDS.sleep(2);
                rotina.fechar();

            } catch (PedidoMobileApiExcecao ex) {
                // A 400 status is treated as "no records" for the user, while any other status is
                // recorded as an error.
                if ("400".equals(ex.getErrorResponse().getStatus())) {
                    System.err.println("Nenhum registro encontrato..");
                    MensagemUtil.mensagemGrande("Não existem pedidos para serem listados");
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
