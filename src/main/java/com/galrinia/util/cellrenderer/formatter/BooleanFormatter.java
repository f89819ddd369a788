/*
 * Converts Boolean cell values to text and back using Boolean's own string forms. parse yields
 * true only for "true" in any letter case.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.towel.bean.Formatter;

public class BooleanFormatter implements Formatter {

    @Override
    public String format(Object o) {
        Boolean valor = (Boolean) o;
        return String.valueOf(valor);
    }

    
    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return Boolean.valueOf(valor);
    }

    public String getName() {
        return "booleano";
    }
    
}
