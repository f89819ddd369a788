/*
 * Renders the DANFE for a generated note without asking, using the XML stored for that note. The
 * model "NFCe" uses gerarDANFCeBobina, and every other model uses gerarDANFe with the flag from
 * comPagamentoCredito. executaTemporario opens temp/<model><key>.pdf.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.AbrirArquivos;

public class NotaFiscalVisualizarDANFeSefaz implements AcaoAposGerarNotaFiscal {
    @Override
    public void executa(NotaFiscal notaFiscal) {

        FormAguarde.getInstancia().setAlwaysOnTop(false);

        byte[] xml = BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes();

        String xmlNFe = new String(xml);

        System.out.println(xmlNFe);

        // Always-on-top is restored before rendering starts, so the waiting form is back on top
        // while the document is generated.
        FormAguarde.getInstancia().setAlwaysOnTop(true);

            GeradorDANFe geradorDANFe = new GeradorDANFe(xmlNFe ,notaFiscal.getCabecalho().getChaveNF());
            if(notaFiscal.getModeloDocumento().equals("NFCe")){
                geradorDANFe.gerarDANFCeBobina();
            }else{
                geradorDANFe.gerarDANFe(notaFiscal.comPagamentoCredito());
            }

    }

    public void executaTemporario(NotaFiscal notaFiscal) {
        new AbrirArquivos().abrirArquivo("temp/"+notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF() + ".pdf");
    }
}
