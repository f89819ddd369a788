/*
 * Deletes a saved MDF-e XML from the Temp subfolder of the configured storage folder and reports
 * whether it was removed.
 */
package com.galrinia.helpers.mfde;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;

import java.io.File;

public class MdfeDeletarXMLTemporario {
    public static Boolean buscar(String nomeXML) {

        Boolean deletado = false;

        try {
            System.out.println("Buscando xml da Mdfe para deletar");
            File arquivo = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator + "Temp" + File.separator + nomeXML + ".xml");

            if (!arquivo.exists()) {
                DialogExcecao.showError("XML do Mdfe não localizado");
            } else {

                deletado = arquivo.delete();

            }

        } catch (Exception e) {
            DialogExcecao.show(e);
        }

        // False when the file is missing (after an error dialog), when File.delete fails, or when
        // an exception was shown.
        return deletado;

    }
}
