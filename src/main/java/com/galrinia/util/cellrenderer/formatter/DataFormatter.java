/*
 * Converts Date cell values to and from text with one fixed day-first pattern and 24-hour time to
 * the second; format and parse share that pattern.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.towel.bean.Formatter;
import com.towel.time.DateUtils;

import java.util.Date;

public class DataFormatter implements Formatter {

    @Override
    public String format(Object o) {
        Date valor = (Date) o;
        return DateUtils.format(valor, "dd/MM/yyyy HH:mm:ss");
    }

    
    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return DateUtils.parseDate(valor, "dd/MM/yyyy HH:mm:ss");
    }

    public String getName() {
        return "data";
    }
    
}
