/*
 * Runs the IBPT CSV import from a menu action on a SwingWorker thread, behind the
 * MensagemUtil.senhaMestre check. The background task asks for a CSV path, passes it with the
 * shared FormRotina to ImportadorIBPT.importaNCM and shows a completion message. On failure,
 * done() closes the progress form, records the error through ErroERPUtil and shows its message.
 */
package com.galrinia.integracao.ibpt;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Window;

import javax.swing.JMenuItem;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class ImportarTabelaIBPT {

    public static void importarIBPT(Window window, JMenuItem menu) {

        // Nothing runs, and the menu is never disabled, unless senhaMestre returns true.
        if (MensagemUtil.senhaMestre()) {

            SwingWorker worker = new SwingWorker<Void, Void>() {

                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() throws Exception {

                    // não permitir mais de um click no menu
                    menu.setEnabled(false);

                    CapturarDiretorio capturarDiretorio = new CapturarDiretorio();

                    String localCSV = capturarDiretorio.capturaCSV(window);

                    // A blank or null path ends the task without importing or showing any message.
                    if (StringUtils.isNotBlank(localCSV)) {

                        rotina.setarFrase("Importando dados...");

                        ImportadorIBPT.importaNCM(localCSV, rotina);

                        rotina.fechar();

                        MensagemUtil.mensagemGrande("Arquivo importado e atualizado com sucesso...");

                    }

                    return null;

                }

                @Override
                protected void done() {

                    // get() rethrows any exception from doInBackground wrapped in an
                    // ExecutionException, which sends control to the catch below.
                    try {

                        get();

                        // The menu is re-enabled when the background work finishes, with or without an
                        // exception, so the import can be run again.
                        menu.setEnabled(true);

                    } catch (Exception e) {

                        rotina.fechar();

                        menu.setEnabled(true);

                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);

                        MensagemUtil.mensagemGrande(e.getMessage());

                    }

                }

            };

            worker.execute();

        }

    }

}
