/*
 * Converts BigDecimal cell values to percent text and back with the same CampoUtil calls as
 * MoedaFormatter, adding a "%" sign on output.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

import java.math.BigDecimal;

public class PercentualFormatter implements Formatter {
    @Override
    public String format(Object o) {
        BigDecimal valor = (BigDecimal) o;
        return CampoUtil.converteBigDecimal2StringHALF_DOWN(valor) + "%";
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        // Every "%" is stripped before parsing, so input with or without the sign reads alike; a
        // null string throws here.
        valor = valor.replace("%", "");
        return CampoUtil.retornaBigDecimalFormatado(valor);
    }

    public String getName() {
        return "percentual";
    }
}
