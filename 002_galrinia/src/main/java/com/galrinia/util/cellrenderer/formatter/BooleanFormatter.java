/*
 * Maps Boolean cell values to the words "Sim" and "Não" and back, with null formatting as "Não".
 */
package com.galrinia.util.cellrenderer.formatter;

import com.towel.bean.Formatter;

public class BooleanFormatter implements Formatter {
    @Override
    public String format(Object o) {
        Boolean valor = (Boolean) o;
        if (valor == null) valor = Boolean.FALSE;
        return valor ? "Sim" : "Não";
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        // Null and any text other than "Sim", in any letter case, give false.
        return "Sim".equalsIgnoreCase(valor);
    }

    public String getName() {
        return "booleano";
    }
}
