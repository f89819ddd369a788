/*
 * Deletes one client from the PedidoMobile API in the background, with progress in the shared
 * FormRotina window. The client is identified by its CPF/CNPJ after NormalizaString.processarAll.
 * A removal phrase shows for two seconds before the window closes. A 400 reply is printed to
 * stderr; other API errors and interruptions go to ErroERPUtil. No local record or flag is
 * changed.
 */
package com.galrinia.integracao.pedidomobile.service.job.cliente;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileExcluirCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.NormalizaString;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class ExcluirCliente extends SwingWorker<Void, Void> {

    private Cliente cliente;

    public ExcluirCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Override
    protected Void doInBackground() {
        // With a null client nothing runs and the window is never opened.
        if (cliente != null) {
            FormRotina rotina = FormRotina.getInstancia();
            try {
                rotina.setVisible(true);
                rotina.setarFrase("Excluindo cliente");
                String token = PedidoMobileUtils.criarToken();
                // The key sent is the processed CPF/CNPJ string, not the client id, and it matches
                // the key used by RemoverTodosClientes.
                PedidoMobileExcluirCliente.excluir(token, NormalizaString.processarAll(cliente.getCpfCnpj()));
                rotina.setarFrase("Cliente removido...");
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
