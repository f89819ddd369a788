/*
 * Formats BigDecimal cell values with CampoUtil.converteBigDecimal2StringMoedaReal and parses text
 * back with the same CampoUtil call MoedaFormatter uses, so both read input alike and differ only
 * in output.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

import java.math.BigDecimal;

public class DinheiroFormatter implements Formatter {
    @Override
    public String format(Object o) {
        BigDecimal valor = (BigDecimal) o;
        return CampoUtil.converteBigDecimal2StringMoedaReal(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return CampoUtil.retornaBigDecimalFormatado(valor);
    }

    public String getName() {
        return "total";
    }
}
