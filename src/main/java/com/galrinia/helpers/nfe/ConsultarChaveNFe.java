/*
 * Fetches an incoming NF-e from the distribution service by access key, manifesting it first when
 * only a summary is available, while reporting progress in the FormProcesso label. processar
 * decides from the local download record what is still needed: nothing for a note already
 * downloaded, a download for a manifested one, or a full query through consultarNFe otherwise.
 * consultarNFe stores each returned document; for a summary it manifests the key, waits and calls
 * processar again, bounded by the shared counter i. The result is TRUE only when a complete
 * procNFe_v4.00.xsd document was received.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;
import javax.xml.bind.JAXBException;

public class ConsultarChaveNFe extends Thread {
    
    /**
     * Shared by all instances and calls. It is incremented after each manifestation and decremented
     * when that step ends, numbers the progress label from 1, and a re-query happens only while i <= 2.
     */
    static int i=0;
    private final String chave;
    
    /**
     * One repository is shared by every instance and thread.
     */
    private static NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
    
    public ConsultarChaveNFe(String chave){
        this.chave = chave;
    }
    
    
    /**
     * Opens the progress dialog without blocking, then runs the query on this thread; the Boolean
     * result is discarded.
     */
    @Override
    public void run() {
        JDialog janela = FormProcesso.getInstancia();
        ChamarDialog.chamarNaoModal(janela,true);
        
        processar(this.chave);
        
    }
    
    
    /**
     * Static and synchronized, so only one query runs at a time across all threads. The lock is
     * reentrant, which lets consultarNFe call back into it. Any exception is shown in a dialog,
     * and the value reached so far is returned, which is FALSE unless a full document was already
     * seen. A note already downloaded returns FALSE and only writes a message.
     */
    public static synchronized Boolean processar(String chave) {
        
        Boolean retorno = Boolean.FALSE;
        
        try {
            
            FormProcesso.getInstancia();
            FormProcesso.lbMensagem.append("\nConsultando NFe... (" + (i+1) + "º processo)");
            
            //verifica se já existe essa consulta causada por reprocessamento e que já baixou a nota
            Optional<NotaFiscalDownload> nota = Optional.ofNullable(repository.porChave(chave));
            if(nota.isPresent()){
                
                //se JÁ foi baixada
                if(nota.get().getBaixada()){
                    
                    FormProcesso.getInstancia();
                    FormProcesso.lbMensagem.append("\nImportando NFe...");
                    
                    //se NÃO foi baixada mas JÁ foi manifestada
                }else if(nota.get().getManifestada()){
                    
                    // For a manifested note each returned document is stored. A two-second pause
                    // follows and the wait dialog is closed, once per document.
                    List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc = NotaFiscalDowloadPorChaveNFe.baixarComMensagemChave(chave);
                    
                    //percorre a lista
                    for(RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
                        System.out.println("Schema: " + docZip.getSchema());
                        System.out.println("NSU:" + docZip.getNSU());
                        
                        //grava nota consultada na tabela de download de notas fiscais
                        GravadorDeNFeConsultada.gravarNotaConsultada(docZip);
                        
                        if (docZip.getSchema().equals("procNFe_v4.00.xsd")) {
                            retorno = Boolean.TRUE;
                            FormProcesso.getInstancia();
                            FormProcesso.lbMensagem.append("\nImportando NFe...");
                        }
                        
                        FormProcesso.getInstancia();
                        FormProcesso.lbMensagem.append("\nEncerrando processamento....");
                        new Thread();
                        Thread.sleep(2000);
                        
                        //fecha modal aguarde
                        FormAguarde.getInstancia().fechar();
                        
                    }
                    
                }else{
                    retorno=consultarNFe(chave,retorno);
                    
                }
                
            }else{
                //executa consulta
                retorno=consultarNFe(chave,retorno);
                
            }
            
        }catch (Exception ex){
            DialogExcecao.show(ex);
        }
        
        return retorno;
        
    }
    
    /**
     * A full procNFe document is stored and sets TRUE. Anything else is stored as a manifested
     * summary, the key is manifested, and after a ten-second pause processar runs again for the
     * same key.
     */
    private static Boolean consultarNFe(String chaveNFe, Boolean retorno) throws IOException, Exception, InterruptedException, JAXBException {
        
        List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc = NotaFiscalDowloadPorChaveNFe.baixarComMensagemChave(chaveNFe);
        
        //percorre a lista
        for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
            System.out.println("Schema: " + docZip.getSchema());
            System.out.println("NSU:" + docZip.getNSU());
            
            if (docZip.getSchema().equals("procNFe_v4.00.xsd")) {
                
                GravadorDeNFeConsultada.gravarNotaConsultada(docZip);
                retorno = Boolean.TRUE;
                FormProcesso.getInstancia();
                FormProcesso.lbMensagem.append("\nDocumento fiscal consultado com sucesso...");
                
            }else {
                
                // resumo, manifesta!!!
                
                GravadorDeNFeConsultada.gravarNotaConsultadaManifestada(docZip);
                
                FormProcesso.getInstancia();
                FormProcesso.lbMensagem.append("\nManifestando NFe");
                
                NotaFiscalDownload nfeDowload = new NotaFiscalDownload();
                nfeDowload.setChave(chaveNFe);
                ManifestarNFe.manifestar(nfeDowload, "Baixando nota fiscal de entrada de mercadoria");
                
                new Thread();
                Thread.sleep(10000);
                
                // Nesting is capped by i. The first call sees i=1 and re-queries, a nested summary
                // sees i=2 and re-queries once more, and a third sees i=3 and stops, so a chain
                // makes at most two re-queries. The finally block restores i even if the nested
                // call throws.
                i++;
                try {
                    if (i <= 2){
                        // A full document obtained by the nested call also sets TRUE.
                        if (processar(chaveNFe)) {
                            retorno = Boolean.TRUE;
                        }
                    }
                } finally {
                    i--;
                }
            }
            FormProcesso.getInstancia();
            FormProcesso.lbMensagem.append("Encerrando processamento....");
            new Thread();
            Thread.sleep(2000);
            
            //fecha modal aguarde
            FormAguarde.getInstancia().fechar();
        }
        
        return retorno;
    }
    
    
}
