/*
 * Settles payables picked in a list by marking each one settled on the model and then persisting
 * it. The controller is created once in the static block, so every call shares it. realizarSangria
 * builds a cash withdrawal tied to one account when a register is open.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSangriaContaPagar;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class PagarContaPagar {

    private static JDialog janela;   
    private static ContaPagarController contaPagarController;
    
    static {
        contaPagarController = new ContaPagarController();
    }
    
    public static void pagar(List<ContaPagar> contas) {   
        System.out.println("Baixando contas....");
        
        // Only accounts whose state is neither QUITADA nor QUITADA_PARCIAL and whose selected flag
        // is set are paid; the others are left untouched.
        contas
            .stream()
            .filter(c -> (!c.getEstadoConta().equals(EEstadoConta.QUITADA) && !c.getEstadoConta().equals(EEstadoConta.QUITADA_PARCIAL)) && c.getSelecionado())
            .forEach(c -> pagarConta(c));
        
        // The success message appears once after the loop, even when the filter matched no
        // account.
        MensagemUtil.mensagemGrande("A(s) conta(s) foram pagas com sucesso!");
       
    }
    
    
    /**
     * quitar changes the model first and the account is then handed to quitarConta, so that call
     * receives the already updated account.
     */
    public static void pagarConta(ContaPagar c) {
        
        c.quitar();        
        contaPagarController.quitarConta(c);   
        
    }
    
    /**
     * Links the withdrawal from criaSangria to this account through a single
     * CaixaSangriaContaPagar and saves it. When FormPrincipal.CAIXA is null, nothing is created or
     * saved.
     */
    private static void realizarSangria(ContaPagar conta) {
        List<CaixaSangriaContaPagar> contas = new ArrayList<>();
        
        if (FormPrincipal.CAIXA != null) {
            CaixaSangria sangria = conta.criaSangria(FormPrincipal.CAIXA);
            
            CaixaSangriaContaPagar caixaSangriaContaPagar = new CaixaSangriaContaPagar();
            caixaSangriaContaPagar.setContaPagar(conta);
            caixaSangriaContaPagar.setCaixaSangria(sangria);
            
            contas.add(caixaSangriaContaPagar);
            
            sangria.setCaixasSangriaContaPagar(contas);
            
            CaixaSangriaController sangriaController = new CaixaSangriaController();
            sangriaController.salvar(sangria);
        }
    }
  
}
