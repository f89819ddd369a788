/*
 * Converts BigDecimal money cell values to text and back through CampoUtil. The casts mean format
 * accepts only a BigDecimal and parse accepts only a String.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

import java.math.BigDecimal;

public class MoedaFormatter implements Formatter {

    @Override
    public String format(Object o) {
        BigDecimal valor = (BigDecimal) o;
        return CampoUtil.converteBigDecimal2String(valor);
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
