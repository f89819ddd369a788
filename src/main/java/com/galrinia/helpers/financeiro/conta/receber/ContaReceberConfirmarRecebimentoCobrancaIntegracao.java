/*
 * Settles the receivable account linked to an integrated billing, using the credit-sale interest
 * rate and day count from the system parameters.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;

public class ContaReceberConfirmarRecebimentoCobrancaIntegracao {
    
    private static ContaReceberController controller = new ContaReceberController();
    
    public static void receberDeBoleto(CobrancaIntegracao cobranca){
        
        ContaReceber conta = cobranca.getTitulo(); 
        // Only pending or overdue accounts are settled; a billing without an account, or an
        // account in any other state, is left alone.
        if(conta != null && (conta.getEstado().equals(EEstadoConta.PENDENTE) || conta.getEstado().equals(EEstadoConta.VENCIDA)) ){
            
            conta.quitar(FormPrincipal.PARAMETRO_SISTEMA.getTaxaJurosVendaCredito()
                        , FormPrincipal.PARAMETRO_SISTEMA.getDiasVendaCredito(), BigDecimal.ZERO);
            
            controller.alterar(conta); 
        }
        
    }
    
}
