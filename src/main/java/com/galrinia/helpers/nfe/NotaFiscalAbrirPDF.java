/*
 * Asks the user, after a fiscal note is generated, whether to view its DANFE PDF, and opens the
 * file from a fixed folder only if they accept. executaTemporario opens a PDF from a relative temp
 * folder without asking. Both build the file name by joining the document model and the access
 * key.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.AbrirArquivos;

import javax.swing.JOptionPane;

public class NotaFiscalAbrirPDF implements AcaoAposGerarNotaFiscal {
    /**
     *
     * Abre a nota fiscal.
     *
     * @param notaFiscal - Nota Fiscal para abrir
     */
    @Override
    public void executa(NotaFiscal notaFiscal) {
        // The wait form is taken off always-on-top while the dialog is open so it cannot cover the
        // question, and it is put back on top right after.
        FormAguarde.getInstancia().setAlwaysOnTop(false);
        String[] options = new String[]{"Sim visualizar NF-e/NFC-e :)", "Não,Prefiro deixar para mais tarde :|"};
        // showOptionDialog returns the index of the clicked option (0 to view, 1 to postpone) or
        // -1 when the dialog is closed. The postpone option is the highlighted default.
        int abrirPdf = JOptionPane.showOptionDialog(null,
                "Deseja visualizar o arquivo DANFE ?",
                "Visualizar Documento NF-e/NFC-e", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                null, options, options[1]);
        FormAguarde.getInstancia().setAlwaysOnTop(true);
        // Only the first option opens the file, so closing the dialog behaves like declining.
        if (abrirPdf == 0) {
            // Model and key are joined with no separator: model "NFCe" and key K give
            // C:/opt/GalriNia/NFe/PDF/NFCeK.pdf.
            new AbrirArquivos().abrirArquivo("C:/opt/GalriNia/NFe/PDF/"+notaFiscal.getModeloDocumento()+ notaFiscal.getCabecalho().getChaveNF() + ".pdf");
        }
    }

    /**
     *
     * Abre a nota fiscal dao pdf temporário.
     *
     * @param notaFiscal
     */
    public void executaTemporario(NotaFiscal notaFiscal) {
        // The relative "temp/" path resolves against the process working directory.
        new AbrirArquivos().abrirArquivo("temp/"+notaFiscal.getModeloDocumento()+ notaFiscal.getCabecalho().getChaveNF() + ".pdf");
    }
}
