/*
 * Compensates the cheques in a list that are selected and not yet COMPENSADO. For each one it
 * either settles the account linked to the cheque or, when there is none, marks the cheque
 * compensated and saves it.
 */
package com.galrinia.helpers.financeiro.cheque;

import com.galrinia.controller.ChequeController;
import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.helpers.financeiro.conta.pagar.PagarContaPagar;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.modelo.Cheque;

import java.math.BigDecimal;
import java.util.List;

public class CompensarCheque {
    
    public static void compensar(List<Cheque> cheques) {
        // Cheques already COMPENSADO or not flagged as selected are skipped entirely.
        cheques.stream().filter(c -> !c.getEstado().equals(EstadoCheque.COMPENSADO) && c.isSelecionado()).forEach(c -> {
            // When emissaoTerceiro() is true, a linked receivable is used. Otherwise a linked
            // payable is used. With no linked account in either branch, only the cheque itself is
            // compensated.
            if (c.emissaoTerceiro()) {
                // Houver conta receber vinculada
                if (c.getContaReceber() != null) {
                    ReceberContaReceber.receber(c.getContaReceber(), BigDecimal.ZERO);
                } else {
                    compensarCheque(c);
                }
            }
            else {
                if (c.getContaPagar() != null) {
                    // Houver conta pagar vinculada
                    PagarContaPagar.pagarConta(c.getContaPagar());
                } else {
                    compensarCheque(c);
                }
            } 
        });
    }
    
    /**
     * Changes the cheque through its own compensar() and then persists it with a new
     * ChequeController on each call.
     */
    private static void compensarCheque(Cheque c) {
        ChequeController controller = new ChequeController();
        c.compensar();
        controller.alterar(c);
    }
    
}
