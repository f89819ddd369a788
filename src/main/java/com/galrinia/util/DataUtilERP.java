package com.galrinia.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Dates and times as the screens and reports show them: "dd/MM/yyyy", "dd/MM/yyyy HH:mm:ss",
 * "HH:mm:ss". A null value gives an empty text.
 */
public class DataUtilERP {

    private DataUtilERP() {
    }

    public static String asDate(Date data) {
        return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(data);
    }

    public static String asLocalDate(LocalDate data) {
        return data == null ? "" : data.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    public static String asLocalDateTime(LocalDateTime data) {
        return data == null ? "" : data.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
    }

    public static String asLocalTime(LocalTime hora) {
        return hora == null ? "" : hora.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }
}
