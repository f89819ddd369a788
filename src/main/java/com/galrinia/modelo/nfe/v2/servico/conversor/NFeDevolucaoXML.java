/*
 * On a background Swing worker, reads an NF-e XML from the path returned by CapturarDiretorio,
 * converts it to a TNfeProc and copies that into the given note. It then shows the note on the
 * detail form. A missing path gives a notice; any exception is logged and shown, and the progress
 * window is closed on every path.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.formulario.fiscal.nfe.v2.FormDetalharNFe;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;

import javax.swing.SwingWorker;

public class NFeDevolucaoXML {

    /**
     * Returns once the worker is queued; the note is filled later on the worker thread.
     */
    public static void converter(final Window window, final NFeRepository repository, final NFe nota) {

        SwingWorker worker = new SwingWorker<Void,Void>(){

            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();

                try {

                    String path = CapturarDiretorio.capturarEnderecoDesktop();

                    rotina.setarFrase("Criando nota fiscal...");

                    if( fileExists(path) ) {

                        TNfeProc nfeProc = NFeConversorDeXML.converter(path);
                        NFeConversorNFeProc.converter(nota, nfeProc);

                        // The progress window is closed before the detail form opens, and on the
                        // other two paths before the notice.
                        rotina.fechar();

                        FormDetalharNFe.getInstancia(repository).popularComNFe(nota);

                    } else {

                        rotina.fechar();
                        NotifyManager.aviso("Arquivo XML não encontrado.");

                    }

                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erro = new ErroERPUtil();
                    erro.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;

            }
        };

        worker.execute();

    }

    /**
     * exists() is also true for a directory, so a directory path passes this check.
     */
    private static boolean fileExists(final String directoryPath) {

        File directory = new File(directoryPath);

        return directory.exists();

    }

}
