/*
 * Runs an NF-e import on a background SwingWorker. It parses the file at a captured path into a
 * TNfeProc and hands that to NFeConversorNFeProcEntrada to create the incoming note. The
 * FormRotina progress routine is closed on every path, and failures are recorded and shown as a
 * notification.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.conversor.NFeConversorDeXML;
import com.galrinia.modelo.nfe.v2.servico.conversor.NFeConversorNFeProcEntrada;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;

import javax.swing.SwingWorker;

public class NFeRecebimentoXML {
    
    public static void converter(
            Window window,
            NFe nota){
       
        // The work runs off the Swing event thread, so converter returns at once and the caller is
        // not blocked while the XML is parsed.
        SwingWorker worker = new SwingWorker<Void, Void>(){
        
            @Override
            protected Void doInBackground() {
                
                FormRotina rotina = FormRotina.getInstancia();
                
                try{  
                    
                    String path = CapturarDiretorio.capturarEnderecoDesktop();
                    // --
                    rotina.setarFrase("Criando nota fiscal...");
                    
                    // When nothing exists at the path, the import is skipped without a message and
                    // the routine is still closed below.
                    if(fileExists(path)){
                        // pegando nfeproc
                        TNfeProc nfeProc = NFeConversorDeXML.converter(path);                        
                        // criando a entrada da nota
                        NFeConversorNFeProcEntrada.converter(nfeProc);                        
                    }                                                                       
                    rotina.fechar();
                    
                }catch(Exception e){           
                    // -- 
                    rotina.fechar();
                    
                    // Any exception from parsing or entry creation lands here; it is stored by
                    // ErroERPUtil, its message is shown as a warning, and nothing is rethrown.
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
     * File.exists is true for both files and directories, so this checks only that something
     * exists at the path.
     */
    private static boolean fileExists(String directoryPath) {
        File directory = new File(directoryPath);
        return directory.exists();
    }
}
