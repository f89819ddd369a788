/*
 * Converts LocalDateTime cell values to text with DataUtil.asString and parses text back with
 * DataUtil.asLocalDateTime; the text layout is whatever DataUtil defines.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.DataUtil;
import com.towel.bean.Formatter;

import java.time.LocalDateTime;

public class LocalDateTimeFormatter implements Formatter {
    @Override
    public String format(Object o) {
        LocalDateTime valor = (LocalDateTime) o;
        return DataUtil.asString(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return DataUtil.asLocalDateTime(valor);
    }

    public String getName() {
        return "data";
    }
}
