/*
 * Converts Date cell values to and from day/month/year text, so format drops any time of day and
 * parse reads a date without a time.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.towel.bean.Formatter;
import com.towel.time.DateUtils;

import java.util.Date;

public class DataSemHoraFormatter implements Formatter {
    @Override
    public String format(Object o) {
        Date valor = (Date) o;
        return DateUtils.format(valor, "dd/MM/yyyy");
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return DateUtils.parseDate(valor, "dd/MM/yyyy");
    }

    public String getName() {
        return "data";
    }
}
