/*
 * Reads the pre-sale screen's shared surcharge, rounded up to cents, e.g. 1.231 becomes 1.24.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;

import java.math.BigDecimal;

public class VendaAcrescimoPreVenda {

    public static BigDecimal acrescimo() {
        return FormPreVenda.acrescimoVenda.setScale(2, BigDecimal.ROUND_UP);
    }
}
