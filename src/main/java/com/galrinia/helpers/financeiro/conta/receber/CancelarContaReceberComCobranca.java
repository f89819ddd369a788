/*
 * Cancels the receivable account attached to an integrated billing record, and asks first when the
 * system parameter requires confirmation.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.HeadlessException;

public class CancelarContaReceberComCobranca {
    
    private static ContaReceberController controller;
    
    public static void processar(CobrancaIntegracao registro){
        
        // A billing with no linked account is ignored without any message.
        if(registro.getTitulo() != null){
            
            if(FormPrincipal.PARAMETRO_SISTEMA.getContaReceberConfirmarCancelamento()){
                
                // Declining the prompt leaves the account unchanged and shows nothing else.
                if(MensagemUtil.confirmacao("Cancelar conta a receber vinculada na cobrança ?")){
                     ProcessandoRotina.exibir("Cancelando conta a receber da cobrança...");
                     cancelar(registro.getTitulo());
                     MensagemUtil.mensagemGrande("Registro(s) cancelado(s) com sucesso....");
                }
                
            }else {
                // Without confirmation the same three steps run directly: show the indicator,
                // cancel, report success.
                ProcessandoRotina.exibir("Cancelando conta a receber da cobrança...");
                cancelar(registro.getTitulo());
                MensagemUtil.mensagemGrande("Registro(s) cancelado(s) com sucesso....");
            }
            
            
        }
        
    }
    
    /**
     * Marks the account cancelled and saves it through a controller created for this call; the
     * billing record itself is not changed here.
     */
    private static void cancelar(ContaReceber conta)throws HeadlessException {
        controller = new ContaReceberController();
             
            
            conta.cancelar();
            controller.alterar(conta);
            
    }
    
}
