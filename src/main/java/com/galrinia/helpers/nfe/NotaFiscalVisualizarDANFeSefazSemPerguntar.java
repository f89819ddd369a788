/*
 * Renders the DANFE without asking. It prefers the XML already held on the note (getXmlImpressao)
 * and otherwise loads the stored record through a repository shared by every instance. The model
 * "NFCe" uses gerarDANFCeBobina. Every other model uses gerarDANFe with a flag that is true only
 * when the note has a sale and that sale reports isPagamentoCredito. executaTemporario opens
 * temp/<model><key>.pdf.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.util.AbrirArquivos;

public class NotaFiscalVisualizarDANFeSefazSemPerguntar implements AcaoAposGerarNotaFiscal {

    /**
     * Created once in the static initializer below and used by every call of executa.
     */
    private static ArmazemNotaFiscalEletronicaRepository repository = null;

    static {
        repository = new ArmazemNotaFiscalEletronicaRepository();
    }

    @Override
    public void executa(NotaFiscal notaFiscal) {


        if(notaFiscal.getXmlImpressao()!=null){
            GeradorDANFe geradorDANFe = new GeradorDANFe(notaFiscal.getXmlImpressao(),notaFiscal.getCabecalho().getChaveNF());
            if(notaFiscal.getModeloDocumento().equals("NFCe")){
                geradorDANFe.gerarDANFCeBobina();
            }else{
                // Starts as false so that a note with no sale still renders, without the credit
                // flag.
                boolean fatura = false;
                if(notaFiscal.getVenda()!=null){
                    fatura = notaFiscal.getVenda().isPagamentoCredito();
                }
                geradorDANFe.gerarDANFe(fatura);
            }
        }else{
            // Used only when the note carries no print XML. The XML handed to GeradorDANFe then
            // comes from the stored record for this note.
            ArmazemNotaFiscaleletronica armazem = repository.porNota(notaFiscal);
            GeradorDANFe geradorDANFe = new GeradorDANFe(armazem.getXml(),notaFiscal.getCabecalho().getChaveNF());
            if(notaFiscal.getModeloDocumento().equals("NFCe")){
                geradorDANFe.gerarDANFCeBobina();
            }else{
                boolean fatura = false;
                if(notaFiscal.getVenda()!=null){
                    fatura = notaFiscal.getVenda().isPagamentoCredito();
                }
                geradorDANFe.gerarDANFe(fatura);
            }
        }


    }

    public void executaTemporario(NotaFiscal notaFiscal) {
        new AbrirArquivos().abrirArquivo("temp/"+notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF() + ".pdf");
    }
}
