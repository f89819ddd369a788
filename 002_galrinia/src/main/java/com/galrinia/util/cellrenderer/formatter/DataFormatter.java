/*
 * Converts Date cell values to text with date and time and back, dropping the time when it is
 * midnight.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.towel.bean.Formatter;
import com.towel.time.DateUtils;

import java.util.Date;

public class DataFormatter implements Formatter {
    @Override
    public String format(Object o) {
        Date valor = (Date) o;
        // A midnight value becomes the date plus one trailing space, because only the "00:00:00"
        // part is removed.
        return DateUtils.format(valor, "dd/MM/yyyy HH:mm:ss").replace("00:00:00", "");
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        // Text without a colon, such as that trailing-space form, is trimmed and read as a date
        // alone.
        if (valor != null && valor.indexOf(':') < 0) {
            return DateUtils.parseDate(valor.trim(), "dd/MM/yyyy");
        }
        return DateUtils.parseDate(valor, "dd/MM/yyyy HH:mm:ss");
    }

    public String getName() {
        return "data";
    }
}
