/*
 * Converts Integer cell values to text through CampoUtil, with null formatting as an empty string,
 * and parses text back with CampoUtil.converteInt.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

public class IntegerFormatter implements Formatter {
    @Override
    public String format(Object o) {
        Integer valor = (Integer) o;

        if (valor != null)
            return CampoUtil.integerToString(valor);
        else
            return "";
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        // Unlike format, parse makes no null check of its own.
        return CampoUtil.converteInt(valor);
    }

    public String getName() {
        return "inteiro";
    }
}
