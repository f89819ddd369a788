/*
 * Sends one client's changed data to the PedidoMobile API on a SwingWorker background thread,
 * showing progress in the shared FormRotina window. A new token is created for the call, then the
 * update is sent. Two two-second pauses keep each status phrase readable before the window closes.
 * A 400 reply is only printed to stderr, while other API errors and interruptions go to
 * ErroERPUtil; no local record is changed.
 */
package com.galrinia.integracao.pedidomobile.service.job.cliente;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileAtualizarCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class AtualizarCliente extends SwingWorker<Void, Void> {

    private Cliente cliente;

    public AtualizarCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Override
    protected Void doInBackground() {
        // With a null client the worker finishes at once and the window is never opened.
        if (cliente != null) {
            FormRotina rotina = FormRotina.getInstancia();
            try {
                rotina.setVisible(true);
                rotina.setarFrase("Atualizando cliente");
                String token = PedidoMobileUtils.criarToken();
                PedidoMobileAtualizarCliente.atualizar(token, cliente);
                TimeUnit.SECONDS.sleep(2);
                rotina.setarFrase("Sincronizando com sucesso..");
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
                // Closes the window on every path, including after a caught error, so it is not
                // left on screen.
                rotina.fechar();
            }
        }
        return null;
    }
}
