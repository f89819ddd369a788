/*
 * Inserts one client into the PedidoMobile API in the background and records locally that it has
 * been synchronized, with progress shown in the shared FormRotina window. The flag is set after
 * the insert returns, or when the API answers 400. For any other API error the flag is left as it
 * was and the error goes to ErroERPUtil. One-second pauses keep each phrase visible.
 */
package com.galrinia.integracao.pedidomobile.service.job.cliente;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileInserirCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class CadastrarCliente extends SwingWorker<Void, Void> {

    private Cliente cliente;

    public CadastrarCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Override
    protected Void doInBackground() {
        if (cliente != null) {
            FormRotina rotina = FormRotina.getInstancia();
            ClienteRepository repository = new ClienteRepository();
            try {
                rotina.setVisible(true);
                rotina.setarFrase("Sincronizando registro");
                String token = PedidoMobileUtils.criarToken();
                PedidoMobileInserirCliente.inserir(token, cliente);
                // Set only after the insert returns, so a failed call does not mark the client;
                // the repository is declared before the try so the 400 branch can reuse it.
                repository.marcarClienteSincronizadoPedidoMobile(cliente.getId(), true);
                TimeUnit.SECONDS.sleep(1);
                rotina.setarFrase("Sincronizado com sucesso..");
                TimeUnit.SECONDS.sleep(1);
                rotina.fechar();
            } catch (PedidoMobileApiExcecao ex) {
                if ("400".equals(ex.getErrorResponse().getStatus())) {
                    // A 400 reply still sets the flag as a success would; the message is only
                    // printed.
                    repository.marcarClienteSincronizadoPedidoMobile(cliente.getId(), true);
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
