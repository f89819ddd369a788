/*
 * Converts BigDecimal cell values to text with CampoUtil.converteBigDecimal2StringHALF_DOWN and
 * parses text back with CampoUtil.retornaBigDecimalFormatado.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

import java.math.BigDecimal;

public class MoedaFormatter implements Formatter {
    @Override
    public String format(Object o) {
        BigDecimal valor = (BigDecimal) o;
        return CampoUtil.converteBigDecimal2StringHALF_DOWN(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return CampoUtil.retornaBigDecimalFormatado(valor);
    }

    public String getName() {
        // The name "total" is shared with the Long, BigInteger, Dinheiro, Double and Float
        // formatters.
        return "total";
    }
}
