/*
 * Pushes every active client to the PedidoMobile API in the background and marks each as
 * synchronized locally, with a running count in the shared FormRotina window. Each client is first
 * inserted; when the insert fails, processaErro chooses between an update attempt and logging.
 * Failures are handled per client, so the loop continues. The closing phrases appear whatever the
 * individual outcomes were.
 */
package com.galrinia.integracao.pedidomobile.service.job.cliente;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileAtualizarCliente;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileInserirCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class SincronizarClientes extends SwingWorker<Void, Void> {

    /**
     * A field so the forEach lambda can increment it; it is reset to 0 at the start of the run.
     */
    private int i = 0;


    @Override
    protected Void doInBackground() {
        FormRotina rotina = FormRotina.getInstancia();
        try {
            i = 0;
            ClienteRepository repository = new ClienteRepository();
            rotina.setVisible(true);
            rotina.setarFrase("Sincronizando clientes...");
            String token = PedidoMobileUtils.criarToken();
            List<Cliente> registros = repository.findAllIsAtivo();
            registros.forEach(reg -> {
                try {
                    i++;
                    rotina.setarFrase("Enviando reg. nº " + i);
                    PedidoMobileInserirCliente.inserir(token, reg);
                    // Marked here only after a successful insert; processaErro decides whether a
                    // failed insert is marked.
                    repository.marcarClienteSincronizadoPedidoMobile(reg.getId(), true);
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
     * For a 400 insert reply the client is updated instead and then marked synchronized whether or
     * not the update succeeds. For example, an insert 400 followed by an update 500 logs the
     * update error and still sets the flag. An update reply of 400 is ignored silently. A non-400
     * insert reply is logged and leaves the flag unchanged.
     */
    private void processaErro(PedidoMobileApiExcecao ex, String token, Cliente reg, ClienteRepository repository){
         if ("400".equals(ex.getErrorResponse().getStatus())) {
                    try {
                        PedidoMobileAtualizarCliente.atualizar(token, reg);
                    } catch (PedidoMobileApiExcecao e) {
                        if (!"400".equals(e.getErrorResponse().getStatus())) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                        }
                    }
                    repository.marcarClienteSincronizadoPedidoMobile(reg.getId(), true);
                    System.err.println("Erro : " + ex.getErrorResponse().getMessage());
                } else {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
    }
}
