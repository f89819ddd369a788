/*
 * Background Swing task that sends one order's new status to the mobile order API, creating a
 * fresh token for the call; a 400 answer is only printed to standard error, while other API
 * failures and interruptions are recorded through ErroERPUtil.
 */
package com.galrinia.integracao.pedidomobile.service.job.pedido;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.PedidoSituacao;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class PedidoAtualizarSituacao extends SwingWorker<Void, Void> {

    private int idPedido;
    private String situacao;

    public PedidoAtualizarSituacao(int idPedido, String situacao) {
        this.idPedido = idPedido;
        this.situacao = situacao;
    }

    @Override
    protected Void doInBackground() {

        // A null status skips the call entirely and the task just returns null; the order id is
        // sent as given, with no check.
        if (situacao != null) {
            try {

                PedidoSituacao pedidoSituacao = new PedidoSituacao(idPedido, situacao);
                String token = PedidoMobileUtils.criarToken();
                PedidoMobileUtils.pedidoAtualizarSituacao(token, pedidoSituacao);
                TimeUnit.SECONDS.sleep(2);

                TimeUnit.SECONDS.sleep(2);
            } catch (PedidoMobileApiExcecao ex) {
                // The status is compared as text, so only an error response whose status string is
                // exactly "400" is printed instead of recorded.
                if ("400".equals(ex.getErrorResponse().getStatus())) {
                    System.err.println("Erro : " + ex.getErrorResponse().getMessage());
                } else {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            } catch (InterruptedException ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
        }
        return null;
    }
}
