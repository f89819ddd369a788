/*
 * Converts Double cell values to text with CampoUtil.double4Real and parses text back with
 * CampoUtil.string4Double; null handling rests on those helpers.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

public class DoubleFormatter implements Formatter {
    @Override
    public String format(Object o) {
        Double valor = (Double) o;
        return CampoUtil.double4Real(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return CampoUtil.string4Double(valor);
    }

    public String getName() {
        return "total";
    }
}
