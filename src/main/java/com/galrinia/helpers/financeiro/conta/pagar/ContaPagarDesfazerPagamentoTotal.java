/*
 * Reverses a full payment on a payable account and sets it back to PENDENTE. It clears the payment
 * date, zeroes the paid and interest amounts and drops its links to cash-register withdrawals. The
 * account is then saved through the controller, with a progress indicator shown during the work
 * and a message on success or failure.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ContaPagarDesfazerPagamentoTotal {
    
     public static void processar(ContaPagar conta) {
        
        try {
            
            ProcessandoRotina.exibir("Desfazendo processo de pagamento da conta....");
            ContaPagarController controller =  new ContaPagarController();
            // These fields are changed on the caller's own object before saving, so the caller
            // sees the reset values even when alterar throws.
            conta.setEstadoConta(EEstadoConta.PENDENTE);
            conta.setDataPagamento(null);
            conta.setValorPago(BigDecimal.ZERO);
            conta.setValorJuros(BigDecimal.ZERO);
            // Assigning a new empty list removes every link between this account and the cash
            // withdrawals that recorded its payment.
            conta.setCaixasSangriaContaPagar(new ArrayList<>());
            controller.alterar(conta);
            
            MensagemUtil.mensagemGrande("Pagamento retornado para pendente com sucesso...");
            
        }catch(Exception e){
            
            MensagemUtil.mensagemGrande("Não foi possível retornar a conta paga pendente..\n" + e.getMessage());
            
        }finally{
            // The progress indicator is closed in finally so it goes away on success and on
            // failure alike.
            ProcessandoRotina.fechar();
        }
        
    }
    
}
