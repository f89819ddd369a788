/*
 * Converts Float cell values to text with CampoUtil.float4String and parses text back with
 * CampoUtil.string4Float; null handling rests on those helpers.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

public class FloatFormatter implements Formatter {
    @Override
    public String format(Object o) {
        Float valor = (Float) o;
        return CampoUtil.float4String(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return CampoUtil.string4Float(valor);
    }

    public String getName() {
        return "total";
    }
}
