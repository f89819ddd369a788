/*
 * Loads a register by id, builds its totalized form with CaixaMontarCaixaEstruturado and hands it
 * to CaixaEnviarEmailHTML on a new thread, so run returns without waiting for the e-mail.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.repositorio.CaixaRepository;

public class CaixaEnviarPorEmailImagemRelatorio implements Runnable {
    
   private final Long id;

    public CaixaEnviarPorEmailImagemRelatorio(Long id) {
        this.id = id;
    }
    
    @Override
    public void run() {

           CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
           CaixaRepository repository = new CaixaRepository();
           Caixa caixa = repository.peloId(this.id);
           registro = CaixaMontarCaixaEstruturado.montar(caixa);
                      
           CaixaEnviarEmailHTML correio = new CaixaEnviarEmailHTML(registro);
           // Any failure during sending is handled inside CaixaEnviarEmailHTML, on that thread.
           Thread threadCorreio = new Thread(correio);
           threadCorreio.start();
        
    }
    
}
