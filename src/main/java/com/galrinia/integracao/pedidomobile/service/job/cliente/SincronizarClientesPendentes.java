/*
 * Runs EnviarClientesPendentes.enviar on a SwingWorker thread with a freshly created token,
 * framing it with progress phrases in the shared FormRotina window. Per-record API errors are
 * handled inside enviar, so the success phrases appear even when some records failed. Only
 * exceptions that escape these calls are logged here.
 */
package com.galrinia.integracao.pedidomobile.service.job.cliente;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class SincronizarClientesPendentes extends SwingWorker<Void, Void> {

    @Override
    protected Void doInBackground() {
        FormRotina rotina = FormRotina.getInstancia();
        try {
            rotina.setVisible(true);
            rotina.setarFrase("Sincronizando clientes...");
            String token = PedidoMobileUtils.criarToken();
            EnviarClientesPendentes.enviar(token);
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
}
