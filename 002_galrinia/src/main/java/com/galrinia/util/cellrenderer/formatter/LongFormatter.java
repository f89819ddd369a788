/*
 * Converts Long cell values to text and back through CampoUtil, using an empty string for null in
 * both directions.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

public class LongFormatter implements Formatter {
    @Override
    public String format(Object o) {
        Long valor = (Long) o;
        return valor == null ? "" : CampoUtil.converterParaString(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        // A null string yields an empty string, not a Long.
        return valor == null ? "" : CampoUtil.converteLong(valor);
    }

    public String getName() {
        return "total";
    }
}
