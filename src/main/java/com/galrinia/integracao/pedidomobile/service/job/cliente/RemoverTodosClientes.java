/*
 * Deletes from the PedidoMobile API every client returned by findAllByIsSincPedidoMobile, one
 * request per client, on a SwingWorker thread. Progress shows in the shared FormRotina window with
 * a running count kept in the field i. An empty list only shows a message. Otherwise a notice
 * gives the count, each deletion is attempted, and two timed phrases end the run. Local
 * synchronization flags are not changed.
 */
package com.galrinia.integracao.pedidomobile.service.job.cliente;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileExcluirCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.NormalizaString;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class RemoverTodosClientes extends SwingWorker<Void, Void> {

    /**
     * Kept as a field because the forEach lambda cannot increment a local variable; it counts
     * records attempted, not records removed.
     */
    private int i = 0;

    @Override
    protected Void doInBackground() {
        FormRotina rotina = FormRotina.getInstancia();
        try {
            // Reset so the first record is shown as nº 1.
            i = 0;
            ClienteRepository repository = new ClienteRepository();
            rotina.setVisible(true);
            rotina.setarFrase("Removendo clientes...");
            String token = PedidoMobileUtils.criarToken();
            List<Cliente> registros = repository.findAllByIsSincPedidoMobile();
            if (registros.isEmpty()) {
                MensagemUtil.mensagemGrande("Não existe registros para envio!");
            } else {
                NotifyManager.aviso(" " + registros.size() + " localizados");
                registros.stream()
                        .forEach(reg -> {
                            try {
                                i++;
                                rotina.setarFrase("Removendo reg. nº " + i);
                                PedidoMobileExcluirCliente.excluir(token, NormalizaString.processarAll(reg.getCpfCnpj()));
                            } catch (PedidoMobileApiExcecao ex) {
                                ErroERPUtil erroERPUtil = new ErroERPUtil();
                                erroERPUtil.gravar(ex);
                            }
                        });
                rotina.setarFrase("Registros removidos...");
                TimeUnit.SECONDS.sleep(2);
                rotina.setarFrase("Processo realizado com sucesso..");
                TimeUnit.SECONDS.sleep(2);
                rotina.fechar();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            rotina.fechar();
        }
        return null;
    }
}
