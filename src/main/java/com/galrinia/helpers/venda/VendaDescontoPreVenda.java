/*
 * Returns the pre-sale screen's static discount rounded to two decimals with HALF_DOWN.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaDescontoPreVenda {

    public static BigDecimal desconto() {

        return FormPreVenda.descontoVenda.setScale(2, RoundingMode.HALF_DOWN);

    }

}
