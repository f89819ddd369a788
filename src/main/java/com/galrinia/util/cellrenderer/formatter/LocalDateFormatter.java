/*
 * Converts LocalDate cell values to text with DataUtil.asString and parses text back with
 * DataUtil.asLocalDateString; the text layout is whatever DataUtil defines.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.DataUtil;
import com.towel.bean.Formatter;

import java.time.LocalDate;

public class LocalDateFormatter implements Formatter {
    @Override
    public String format(Object o) {
        LocalDate valor = (LocalDate) o;
        return DataUtil.asString(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return DataUtil.asLocalDateString(valor);
    }

    public String getName() {
        return "data";
    }
}
