// Stands in for Towel's com.towel.time.DateUtils (library not served by any registry):
// Date to text and text to Date with a SimpleDateFormat pattern.
package com.towel.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /** The date as day/month/year. */
    public static String format(Date date) {
        return format(date, "dd/MM/yyyy");
    }

    /** A null date gives an empty text. */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** A null or blank text gives null; a text that does not match the pattern throws. */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setLenient(false);
            return sdf.parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Data inválida '" + text + "' para o formato " + pattern, e);
        }
    }
}
