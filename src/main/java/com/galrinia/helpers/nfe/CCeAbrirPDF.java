/*
 * Post-generation action that asks whether to view the invoice's CCe PDF and, on confirmation,
 * opens it from a fixed folder. executaTemporario opens a PDF under a relative temp folder without
 * asking.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.AbrirArquivos;

import javax.swing.JOptionPane;

public class CCeAbrirPDF implements AcaoAposGerarNotaFiscal {

    @Override
    public void executa(NotaFiscal notaFiscal) {
        // The wait form loses always-on-top while the question is shown and gets it back
        // afterwards, whatever the answer.
        FormAguarde.getInstancia().setAlwaysOnTop(false);
        String[] options = {"Sim visualizar NF-e/NFC-e :)","Não,Prefiro deixar para mais tarde :|"};
        int abrirPdf = JOptionPane.showOptionDialog(
            null,
            "Deseja visualizar o arquivo DANFE ?",
            "Visualizar Documento NF-e/NFC-e",
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.INFORMATION_MESSAGE,
            null,
            options,
            options[1]
        );
        // Index 0 is the first option, the yes answer. The second option, or closing the dialog
        // (-1), opens nothing.
        if(abrirPdf == 0) {
            new AbrirArquivos().abrirArquivo("C:/opt/SistemaERP/NFe/PDF/CCe" + notaFiscal.getCabecalho().getChaveNF() + ".pdf");
        }
        FormAguarde.getInstancia().setAlwaysOnTop(true);
    }

    public void executaTemporario(NotaFiscal notaFiscal) {
        // The name is the model followed by the key, so model NFe gives temp/NFe<key>.pdf,
        // resolved against the working directory.
        new AbrirArquivos().abrirArquivo("temp/" +
            notaFiscal.getModeloDocumento() + notaFiscal.getCabecalho()
            .getChaveNF() + ".pdf");
    }

}
