/*
 * Asks the user whether to view the DANFE after a note is generated and, if the first option is
 * chosen, renders it from the stored XML of that note. The waiting form is taken off always-on-top
 * while the dialog is open and put back before rendering. executaTemporario opens
 * temp/<model><key>.pdf.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.AbrirArquivos;

import javax.swing.JOptionPane;

public class NotaFiscalVisualizarDANFe implements AcaoAposGerarNotaFiscal {
    @Override
    public void executa(NotaFiscal notaFiscal) {

        FormAguarde.getInstancia().setAlwaysOnTop(false);
        String[] options = new String[] {"Sim visualizar NF-e/NFC-e :)","Não,Prefiro deixar para mais tarde :|"};

        // The result is the index of the chosen option. Closing the dialog returns a negative
        // value, so only an explicit click on the first option renders the document.
        int abrirPdf = JOptionPane.showOptionDialog(null, "Deseja visualizar o arquivo DANFE ?", "Visualizar Documento NF-e/NFC-e", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[1]);

        byte[] xml = BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes();
        String xmlNFe = new String(xml);

        System.out.println(xmlNFe);

        FormAguarde.getInstancia().setAlwaysOnTop(true);


        if (abrirPdf == 0) {
            GeradorDANFe geradorDANFe = new GeradorDANFe(xmlNFe,notaFiscal.getCabecalho().getChaveNF());
            // The model "NFCe" uses gerarDANFCe; any other model uses gerarDANFe with the flag
            // from comPagamentoCredito.
            if(notaFiscal.getModeloDocumento().equals("NFCe")){
                geradorDANFe.gerarDANFCe();
            }else{
                geradorDANFe.gerarDANFe(notaFiscal.comPagamentoCredito());
            }
        }

    }

    public void executaTemporario(NotaFiscal notaFiscal) {
            new AbrirArquivos().abrirArquivo("temp/"+notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF() + ".pdf");
    }
}
