/*
 * Returns the sale discount held in FormVendaTabela's static field, rounded to two decimals with
 * HALF_DOWN, so 1.005 becomes 1.00.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaTabela;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaDescontoPDV {

    public static BigDecimal desconto() {
        return FormVendaTabela.descontoVenda.setScale(2, RoundingMode.HALF_DOWN);
    }
}
