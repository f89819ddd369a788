/*
 * Starts emission of a sale's electronic note on a SwingWorker background thread, so the calling
 * window's event thread is not blocked. processar returns right after execute, before emission has
 * finished. Any failure is shown as a warning notification and logged with the sale id, not thrown
 * back to the caller.
 */
package com.galrinia.modelo.nfe.v2.nfe;

import com.galrinia.helpers.nfe.nfce.EmissorNFePDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CriarNFeVenda {

    private static final Logger log = LoggerFactory.getLogger(CriarNFeVenda.class);

    public static void processar(Window tela, Venda venda, NFeRepository nFeRepository, VendaRepository vendaRepository){
        
        SwingWorker worker = new SwingWorker<Void, Void>(){

            @Override
            protected Void doInBackground(){
                try {
                    log.info("Emitindo NFe da venda: " + venda.getId());
                    EmissorNFePDV emissor = new EmissorNFePDV(tela, venda, nFeRepository, vendaRepository);
                    emissor.emitir(false);
                } catch (Exception e) {
                    NotifyManager.aviso(e.getMessage());
                    log.error("Erro ao emitir NFe da venda: " + venda.getId(), e);
                }
                
                return null;
            }
            
            // No completion step runs on the event thread; the only feedback from this class is
            // the warning in the catch block.
            @Override
            protected void done(){
                
            }
            
        };
        
        worker.execute();
        
    }
    
}
