/*
 * A Quartz job that rechecks the workstation license on a SwingWorker background thread. The check
 * is skipped while FormPrincipal.VENDA_ATIVA is set. Otherwise it sets VALIDADO_LICENCA, and on
 * failure it shows a message, removes the tray icon and exits.
 */
package com.galrinia.helpers.sistema;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.parametro.ValidadorLicenca;
import com.galrinia.util.IconeBarraWindows;
import com.galrinia.util.MensagemUtil;

import java.awt.SystemTray;

import javax.swing.SwingWorker;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class SistemaVerificaLicenca implements Job {

    @Override
    public void execute(JobExecutionContext jec) {
        // execute() returns at once, and the check runs on the SwingWorker's own thread.
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                if (!FormPrincipal.VENDA_ATIVA) {

                    if (ValidadorLicenca.validarLicenca()) {
                        FormPrincipal.VALIDADO_LICENCA = true;
                    } else {
                        FormPrincipal.VALIDADO_LICENCA = false;
                        MensagemUtil.mensagemGrande("Estação de trabalho sem licença de uso");
                        SystemTray tray = SystemTray.getSystemTray();
                        tray.remove(IconeBarraWindows.icon);
                        // Ends the whole JVM with status 0, stopping the Quartz scheduler along
                        // with the application.
                        System.exit(0);
                    }
                }

                return null;
            }

        }.execute();
    }

}
