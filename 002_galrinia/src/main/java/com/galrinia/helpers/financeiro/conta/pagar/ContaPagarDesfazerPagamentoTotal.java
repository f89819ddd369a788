/*
 * Puts a fully paid payable back to pending. It clears the payment date, paid amount, interest and
 * withdrawal links, saves the account through the controller and reports the outcome in a large
 * message dialog.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ContaPagarDesfazerPagamentoTotal {

    /**
     * Any exception from the setters or from alterar is caught and shown in the dialog, so callers
     * never see it thrown.
     */
    public static void processar(ContaPagar conta) {
        try {
            System.out.println("Desfazendo processo de pagamento da conta....");
            ContaPagarController controller = new ContaPagarController();
            conta.setEstadoConta(EEstadoConta.PENDENTE);
            conta.setDataPagamento(null);
            conta.setValorPago(BigDecimal.ZERO);
            conta.setValorJuros(BigDecimal.ZERO);
            conta.setCaixasSangriaContaPagar(new ArrayList<>()); 
            controller.alterar(conta);  
            MensagemUtil.mensagemGrande("Pagamento retornado para pendente com sucesso...");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Não foi possível retornar a conta paga pendente..\n" +
                     ex.getMessage());
            
        }
    }
    
}
