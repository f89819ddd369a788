/*
 * Quartz job that rechecks the license on a SwingWorker background thread and shuts the
 * application down when the check fails.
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
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                // The check is skipped while a sale is in progress, so a failed license never ends
                // the program in the middle of a sale.
                if (!FormPrincipal.VENDA_ATIVA) {
                    if (ValidadorLicenca.validarLicenca(FormPrincipal.getInstancia())) {
                        FormPrincipal.VALIDADO_LICENCA = true;
                    } else {
                        FormPrincipal.VALIDADO_LICENCA = false;
                        MensagemUtil.mensagemGrande("Estação de trabalho sem licença de uso");
                        // The tray icon is removed before System.exit(0) ends the process.
                        SystemTray tray = SystemTray.getSystemTray();
                        tray.remove(IconeBarraWindows.icon);
                        System.exit(0);
                    }
                }
                return null;
            }
        }.execute();

    }
}
