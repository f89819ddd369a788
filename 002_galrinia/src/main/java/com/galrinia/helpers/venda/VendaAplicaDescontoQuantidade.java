/*
 * Hands a discount amount, with zero as the other amount, to NFeRateioDescOutro.aplicar4Venda for
 * the sale's items. It recalculates no totals and refreshes no screen, leaving both to the caller.
 */
package com.galrinia.helpers.venda;

import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public class VendaAplicaDescontoQuantidade {
    
    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {        
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), desconto, BigDecimal.ZERO);                        
    }  
}
