/*
 * Converts between java.time types, Date, Calendar and XMLGregorianCalendar, parses and formats
 * the date text used in XML and SQL, names months and measures gaps between dates. Most
 * conversions between Date and local types go through ZoneId.systemDefault(), so results move with
 * the JVM's default zone. All members are static and none calls another; an XML timestamp can be
 * read with dataXmlCte300ToLocalDate and written back with localDateTimeToDataXml or dataNfse.
 * Null handling differs per method: some return null or placeholder text, others throw.
 */
package com.galrinia.util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateUtilsNfse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each field holds one SimpleDateFormat instance that every caller shares.
     */
    public static SimpleDateFormat timestampSql = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateSql = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateFormatAno4Digitos = new SimpleDateFormat("dd/MM/yyyy"); // Formato de data
    public static SimpleDateFormat dateFormatAno2Digitos = new SimpleDateFormat("dd/MM/yy"); // Formato de data
    public static SimpleDateFormat dateTimeFormatAno2DigitosHoraMinutoSegundo = new SimpleDateFormat("ddMMyy_HHmmss");
    public static SimpleDateFormat dateFormatAno2DigitosSemBarras = new SimpleDateFormat("ddMMyy");

    /**
     * Null in gives null out; otherwise the instant of midnight at the start of that day in the
     * system zone.
     */
    public static Date asDate(LocalDate localDate) {

        if (localDate == null) {
            return null;
        }

        return Date.from(localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * No null check here, unlike the LocalDate overload; a local time inside a daylight-saving gap
     * is shifted forward by atZone.
     */
    public static Date asDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Reads the epoch millis in the system zone and keeps only the calendar day, so one Date can
     * map to different days on JVMs in different zones.
     */
    public static LocalDate asLocalDate(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Uses the XML value's own timezone when it has one, so the wall-clock time stays as written:
     * 10:00 with offset -03:00 yields 10:00 wherever the JVM runs.
     */
    public static LocalDateTime asLocalDateTime(XMLGregorianCalendar xmlGregorianCalendar) {

        GregorianCalendar cal = xmlGregorianCalendar.toGregorianCalendar();

        return cal.toZonedDateTime().toLocalDateTime();
    }

    public static LocalDateTime asLocalDateTime(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static Calendar asCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Null input throws; for example, 123.456-7_8 becomes 12345678.
     */
    public static String removeMascara(String texto) {
        //remover pontos, barras, hífens e sublinhados do texto recebido
        return texto.replace(".", "").replace("/", "").replace("-", "").replace("_", "");
    }

    /**
     * Text in any shape other than dd/MM/yyyy throws DateTimeParseException.
     */
    public static LocalDate dataIbpt(String data) {
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        LocalDate parse = LocalDate.parse(data, ofPattern);

        return parse != null ? parse : LocalDate.now();
    }

    public static String dataSql(LocalDate localDate) {
        String format = localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        return format;
    }

    /**
     * Needs a full timestamp with offset and keeps the date as written: a time of 23:30:00-03:00
     * yields that same day, although in UTC the instant falls on the next day.
     */
    public static LocalDate dataXmltoLocalDate(String dataHora) {
        if (dataHora == null) {
            return null;
        }
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
        LocalDate parse = LocalDate.parse(dataHora, ofPattern);

        return parse;
    }

    /**
     * The pattern requires the offset but the result discards it, so 10:00:00-03:00 and
     * 10:00:00+00:00 give the same LocalDateTime.
     */
    public static LocalDateTime dataXmlCte300ToLocalDate(String dataHora) {

        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
        LocalDateTime parse = LocalDateTime.parse(dataHora, ofPattern);

        return parse;
    }

    /**
     * Only for timestamps without an offset; text that carries one throws DateTimeParseException
     * because trailing characters are rejected.
     */
    public static LocalDateTime dataXmlCte200ToLocalDate(String dataHora) {
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        LocalDateTime parse = LocalDateTime.parse(dataHora, ofPattern);

        return parse;
    }

    /**
     * Unlike the parsers above, this applies the offset, so the Date is the absolute instant. A
     * parse failure is logged at SEVERE and null is returned.
     */
    public static Date dataXmlToDate(String dataHora) {
        SimpleDateFormat transforma = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        Date data = null;

        try {

            data = transforma.parse(dataHora);
        } catch (ParseException ex) {
            Logger.getLogger(DateUtilsNfse.class.getName()).log(Level.SEVERE, null, ex);
        }

        return data;
    }

    /**
     * Uses dashes, not slashes; null yields the text Sem dados, as in getMesAno and getAno.
     */
    public static String asString(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String getMesAno(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM-yyyy");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String getAno(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    /**
     * Null yields the text Data inválida! instead of throwing, as in localDateTimeToString.
     */
    public static String localDateToStringddMMyyyy(LocalDate dataHora) {
        if (dataHora == null) {
            return "Data inválida!";
        }

        String format = dataHora.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

        return format;
    }

    /**
     * timeZone is appended as given, so -03:00 produces the offset form that
     * dataXmlCte300ToLocalDate reads back; a null timeZone appends the text null.
     */
    public static String localDateTimeToDataXml(LocalDateTime dataHora, String timeZone) {
        String format = dataHora.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + timeZone;

        return format;
    }

    public static String localDateTimeToString(LocalDateTime dataHora) {
        if (dataHora == null) {
            return "Data inválida!";
        }

        String format = dataHora.format(DateTimeFormatter.ofPattern("dd/MM/yy' às 'HH:mm:ss"));

        return format;
    }

    /**
     * Takes the calendar day from data and the time of day from hora, both read in the system
     * zone, by joining an 8-digit and a 6-digit string and parsing them together. A null argument
     * is replaced by the current moment, so (null, null) gives now without milliseconds.
     */
    public static LocalDateTime asLocalDateTime(Date data, Date hora) {

        if (data == null) {
            data = new Date();
        }

        if (hora == null) {
            hora = new Date();
        }

        String dataString = new SimpleDateFormat("ddMMyyyy").format(data);
        String horaString = new SimpleDateFormat("HHmmss").format(hora);

        LocalDateTime parse = LocalDateTime.parse(dataString + horaString, DateTimeFormatter.ofPattern("ddMMyyyyHHmmss"));

        return parse;
    }

    /**
     * Attaches the system zone's offset so that the XML value states it explicitly; if no
     * DatatypeFactory can be created, the exception is dropped and null is returned.
     */
    public static XMLGregorianCalendar dataNfse(LocalDateTime dataASerFormatada) {
        try {
            GregorianCalendar gc = GregorianCalendar.from(dataASerFormatada.atZone(ZoneId.systemDefault()));
            XMLGregorianCalendar gcXml = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
            // Clearing milliseconds keeps the lexical form at whole seconds, with no .000
            // fraction.
            gcXml.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);
            return gcXml;
        } catch (DatatypeConfigurationException e) {

        }
        return null;
    }

    /**
     * Any value outside 1 to 12 returns the fixed text at the end; a null Integer throws
     * NullPointerException when the switch unboxes it.
     */
    public static String asMes(Integer mes) {
        switch (mes) {
            case 1: {
                return "JAN";
            }
            case 2: {
                return "FEV";
            }
            case 3: {
                return "MAR";
            }
            case 4: {
                return "ABR";
            }
            case 5: {
                return "MAI";
            }
            case 6: {
                return "JUN";
            }
            case 7: {
                return "JUL";
            }
            case 8: {
                return "AGO";
            }
            case 9: {
                return "SET";
            }
            case 10: {
                return "OUT";
            }
            case 11: {
                return "NOV";
            }
            case 12: {
                return "DEZ";
            }
        }
        return "MÊS NÂO EXISTENTE";
    }

    /**
     * Only Saturday and Sunday count; holidays play no part.
     */
    public static boolean isFimDeSemana(LocalDate ld) {

        DayOfWeek d = ld.getDayOfWeek();
        return (d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY);

    }

    /**
     * Positive when dataFinal is later and negative when it is earlier, unless abs is set; null
     * arguments throw.
     */
    public static Long diferencaDias(LocalDate dataIncial, LocalDate dataFinal, boolean abs) {

        Long between = ChronoUnit.DAYS.between(dataIncial, dataFinal);

        if (abs) {
            between = Math.abs(between);
        }

        return between;
    }

    /**
     * Counts whole hours, truncating toward zero: 10:00 to 11:59 gives 1, and 11:59 to 10:00 gives
     * -1 before abs.
     */
    public static Long diferencaHoras(LocalDateTime dataHoraIncial, LocalDateTime dataHotaFinal, boolean abs) {

        Long between = ChronoUnit.HOURS.between(dataHoraIncial, dataHotaFinal);

        if (abs) {
            between = Math.abs(between);
        }

        return between;
    }

    /**
     * Same truncation and sign rule as diferencaHoras, in whole minutes.
     */
    public static Long diferencaMinutos(LocalDateTime dataHoraIncial, LocalDateTime dataHotaFinal, boolean abs) {

        Long between = ChronoUnit.MINUTES.between(dataHoraIncial, dataHotaFinal);

        if (abs) {
            between = Math.abs(between);
        }

        return between;
    }

    public static Long diferencaSegundos(LocalDateTime dataHoraIncial, LocalDateTime dataHotaFinal, boolean abs) {

        Long between = ChronoUnit.SECONDS.between(dataHoraIncial, dataHotaFinal);

        if (abs) {
            between = Math.abs(between);
        }

        return between;
    }

    /**
     * Whole milliseconds; any nanoseconds below one millisecond are truncated.
     */
    public static Long diferencaMiliSegundos(LocalDateTime dataHoraIncial, LocalDateTime dataHotaFinal, boolean abs) {

        Long between = ChronoUnit.MILLIS.between(dataHoraIncial, dataHotaFinal);

        if (abs) {
            between = Math.abs(between);
        }

        return between;
    }
}
