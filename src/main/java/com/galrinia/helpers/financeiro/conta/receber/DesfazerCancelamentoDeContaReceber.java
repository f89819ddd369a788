/*
 * Puts an account receivable back to PENDENTE by clearing its receipt date and zeroing the
 * received value, then saves it through a controller while a progress indicator is shown.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;

public class DesfazerCancelamentoDeContaReceber {
    /**
     * A fresh controller is assigned on every call.
     */
    private static ContaReceberController controller;
    
    public static void processar(ContaReceber registro){
        ProcessandoRotina.exibir();
        controller = new ContaReceberController();
        
        registro.setEstado(EEstadoConta.PENDENTE);
        registro.setDataRecebimento(null);
        registro.setValorRecebido(BigDecimal.ZERO);
        controller.alterar(registro);
        
        ProcessandoRotina.fechar();        
    }
    
    
}
