/*
 * Converts between java.time types, java.util.Date, XMLGregorianCalendar and strings in fixed
 * layouts. Most formatters return the text Sem dados for null input. A few return an empty string
 * or today's date instead, and one returns null. Parsers differ per method: some return null, some
 * fall back to a second layout or to today, and some throw. Conversions involving Date use the JVM
 * default time zone, so the same Date can give a different local date on a machine set to another
 * zone.
 */
package com.galrinia.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public class DataUtil {
    /**
     * This is the shared formatter behind dataSql(Date). It formats in the JVM default zone, and
     * because the field is public, any change to it changes that method's output.
     */
    public static SimpleDateFormat dateSql = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Unlike most formatters here, a null date throws instead of returning a placeholder.
     */
    public static String dataSql(LocalDate localDate) {
        String format = localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        return format;
    }

    public static String dataSql(Date date) {
        String format = dateSql.format(date);
        return format;
    }

    /**
     * Only the dd/MM/yyyy layout is accepted. Any other text throws DateTimeParseException to the
     * caller.
     */
    public static LocalDate dataIbpt(String data) {
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        LocalDate parse = LocalDate.parse(data, ofPattern);
        return parse != null ? parse : LocalDate.now();
    }
    
    public static Date asDate(LocalDate data) {
        // The Date's instant is midnight at the start of that day in the default zone. Null stays
        // null.
        return data != null ? Date.from(data.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()) : null;
    }

    public static Date asDate(LocalDateTime data) {
        return data != null ? Date.from(data.atZone(ZoneId.systemDefault()).toInstant()) : null;
    }

    public static LocalDate asLocalDate(Date date) {
        // This reverses asDate(LocalDate). The instant is read in the default zone and the time of
        // day is dropped.
        return date != null ? Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate() : null;
    }

    public static LocalDateTime asLocalDateTime(Date date) {
        // A null Date is replaced with the current moment, so the result is never null.
        if (date == null) {
            date = new Date();
        }
        return date != null ? Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime() : null;
    }

    public static LocalDateTime asLocalDateTime(LocalDate data) {
        return data != null ? data.atStartOfDay() : null;
    }
    
    public static String asString(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Day comes first, with dashes. Null yields the placeholder text, not an exception.
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asAsaas(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asSicrediCobranca(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // Unlike asAsaas, a null date falls back to today.
        return data != null ? data.format(formatter) : LocalDate.now().format(formatter);
    }

    public static String asRastro(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return data != null ? data.format(formatter) : "Sem dados";
    }
    
    public static String asTEF(Date data) {
        // Formatting uses com.towel.time.DateUtils. Null means now, so the result is eight digits
        // for a four-digit year.
        return data != null ? com.towel.time.DateUtils.format(data, "yyyyMMdd") : com.towel.time.DateUtils.format(new Date(), "yyyyMMdd");
    }

    public static String asTEFCANCELAMENTO(Date data) {
        // This has the same fallback as asTEF(Date) but puts the day first: ddMMyyyy.
        return data != null ? com.towel.time.DateUtils.format(data, "ddMMyyyy") : com.towel.time.DateUtils.format(new Date(), "ddMMyyyy");
    }

    public static String asTEF(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        return data != null ? data.format(formatter) : LocalDate.now().format(formatter);
    }

    public static String asTEF(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        // Only the date part of the value is used. Null falls back to today.
        return data != null ? data.format(formatter) : LocalDate.now().format(formatter);
    }

    public static String asTEFHora(Date data) {
        return data != null ? com.towel.time.DateUtils.format(data, "HHmmss") : com.towel.time.DateUtils.format(new Date(), "HHmmss");
    }

    public static String asTEFHora(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HHmmss");
        // A LocalDate has no time, so any non-null date yields 000000 (midnight), while null
        // yields the current time.
        return data != null ? data.atStartOfDay().format(formatter) : LocalDateTime.now().format(formatter);
    }
    
    public static String asTEFHora(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HHmmss");
        return data != null ? data.format(formatter) : LocalDateTime.now().format(formatter);
    }

    public static String asSafe2Pay(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        // Null gives an empty string rather than the Sem dados placeholder.
        return data != null ? data.format(formatter) : "";
    }

    public static String asAsaas(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asPosControle(LocalDateTime data) {
        // The output has a literal T between date and time and no offset or fraction of a second.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    /**
     * The full date-time layout is tried first. On any failure, the date-only layout is tried and
     * midnight of that day is returned. Text matching neither layout, including null, throws from
     * the second parse instead of returning null.
     */
    public static LocalDateTime asAsaas(String data) {
        LocalDateTime conversao;
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            conversao = LocalDateTime.parse(data, formatter);
            return conversao;
        } catch (Exception e) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            LocalDate conversao2 = LocalDate.parse(data, formatter);
            if (conversao2 != null) {
                return asLocalDateTime(conversao2);
            }
        }
        return null;
    }

    /**
     * This is the same two-step fallback as asAsaas(String), except the first layout needs a
     * literal T between date and time.
     */
    public static LocalDateTime asPosControle(String data) {
        LocalDateTime conversao;
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            conversao = LocalDateTime.parse(data, formatter);
            return conversao;
        } catch (Exception e) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            LocalDate conversao2 = LocalDate.parse(data, formatter);
            if (conversao2 != null) {
                return asLocalDateTime(conversao2);
            }
        }
        return null;
    }

    /**
     * ISO_DATE_TIME is used unless a non-blank pattern is given. The pattern must produce a zone
     * or offset, or parsing fails and null is returned. After parsing, the zone is dropped and the
     * time is kept as written.
     */
    public static LocalDateTime asLocalDateTimeNFe(String data, String format) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME;
        if (StringUtils.isNotBlank(format)) {
            // An invalid pattern throws IllegalArgumentException here, outside the try and before
            // the blank check.
            dateTimeFormatter = DateTimeFormatter.ofPattern(format);
        }
        if (StringUtils.isBlank(data))
            return null;
        ZonedDateTime zonedDateTime;
        try {
            zonedDateTime = ZonedDateTime.parse(data, dateTimeFormatter);
        } catch (Exception ex) {
            return null;
        }
        return zonedDateTime.toLocalDateTime();
    }

    /**
     * The first layout uses a space and no offset. The fallback needs a T and an offset such as
     * -03:00 or Z, and a failure there propagates. The offset is dropped, so the written local
     * time is kept.
     */
    public static LocalDateTime asLocalDateTime(String data) {
        LocalDateTime conversao;
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            conversao = LocalDateTime.parse(data, formatter);
            return conversao;
        } catch (Exception e) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(data, formatter);
            LocalDateTime localDateTime = offsetDateTime.toLocalDateTime();
            if (localDateTime != null) {
                return localDateTime;
            }
        }
        return null;
    }

    public static LocalDateTime asLocalDateTime(LocalDate localDate, ZoneId zoneId) {
        if (localDate == null)
            return null;
        Instant instant = Instant.now();
        ZonedDateTime zonedDateTime = instant.atZone(zoneId);
        LocalDateTime localDateTime = zonedDateTime.toLocalDateTime();
        return localDateTime;
    }
    
    /**
     * Null text yields the current time. The xxx pattern needs a numeric offset such as -03:00
     * and, unlike XXX, rejects Z. Malformed text throws.
     */
    public static LocalDateTime asLocalDateTimeNFe(String data) {
        if (data == null) {
            return LocalDateTime.now();
        }

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
        OffsetDateTime offsetDateTime = OffsetDateTime.parse(data, formatter);

        return offsetDateTime.toLocalDateTime();
    }
    
    /**
     * Any failure, including null text, returns null.
     */
    public static LocalDate asLocalDateString(String data) {
        LocalDate conversao;
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            conversao = LocalDate.parse(data, formatter);
            return conversao;
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Malformed text falls back to today. Null text throws NullPointerException, which this catch
     * does not handle.
     */
    public static LocalDate asLocalDate(String data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");

        try {
            return LocalDate.parse(data, formatter);
        } catch (DateTimeParseException e) {
            return LocalDate.now();
        }
    }

    public static String asStringBancoDIAMESANO(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("ddMMyyyy");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asStringNFe(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asStringBoleto(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asStringIngles(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    /**
     * A LocalDate has no time, so any non-null date gives 00:00:00.
     */
    public static String asStringHora(LocalDate data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        return data != null ? data.atStartOfDay().format(formatter) : "Sem dados";
    }
    
    public static String asStringHora(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asStringDataHora(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asString(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asStringMP(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asStringSodata(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    public static String asStringDataSemHora(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        return data != null ? data.format(formatter) : "Sem dados";
    }

    /**
     * The result is true only when the date is strictly before today. A date equal to today, or
     * null, gives false.
     */
    public static boolean compararDataAtual(LocalDate vencimento) {
        if (vencimento == null)
            return false;

        return vencimento.isBefore(LocalDate.now());
    }

    public static LocalDate dataAsaas(String data) {
        try {
            return LocalDate.parse(data, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The caller supplies the pattern. Because ofPattern is inside the try, an invalid pattern
     * also returns null.
     */
    public static LocalDate padrao(String data, String padrao) {
        try {
            return LocalDate.parse(data, DateTimeFormatter.ofPattern(padrao));
        } catch (Exception e) {
            return null;
        }
    }

    public static String asFile4CheckApp(LocalDateTime data) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("ddMMyyyyHHmmss");
        // The output is ddMMyyyyHHmmss with no separators, 14 characters for a four-digit year.
        return data != null ? data.format(formatter) : "Sem dados";
    }

    /**
     * The text must include the time, as in dd/MM/yyyy HH:mm:ss, but only the date is kept.
     * Date-only text returns null.
     */
    public static LocalDate toLocalDate(String dataPtBr) {
        LocalDate conversao;
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
            conversao = LocalDate.parse(dataPtBr, formatter);
            return conversao;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * An offset such as Z or -03:00 is required. The date written in the text is kept as is, not
     * shifted to the default zone.
     */
    public static LocalDate toLocalDateSicredi(String dataPtBr) {
        LocalDate conversao;
        try {
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(dataPtBr, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            conversao = offsetDateTime.toLocalDate();
            return conversao;
        } catch (Exception e) {
        }
        return null;
    }
    
    public static LocalDate toEFD(String data) {
        LocalDate conversao;
        try {
            // The layout is dd-MM-yyyy. Any failure gives null.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            conversao = LocalDate.parse(data, formatter);
            return conversao;
        } catch (Exception e) {
        }
        return null;
    }
    
    public static String asImendes(String dthr) {
        if(StringUtils.isNotBlank(dthr)) {            
            // Input is cut to 19 characters, the length of yyyy-MM-ddTHH:mm:ss, so trailing
            // fractions or offsets are dropped. Shorter or differently laid-out text throws
            // DateTimeParseException. Blank input returns an empty string.
            if(dthr.length() > 19)
                dthr = dthr.substring(0, 19);
            // Define o formatador para a string de entrada
            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            // Converte a string para um objeto LocalDateTime
            LocalDateTime dateTime = LocalDateTime.parse(dthr, inputFormatter);
            // Define o formatador para a saída desejada
            DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
            // Formata o objeto LocalDateTime para a string de saída
            String formattedDate = dateTime.format(outputFormatter);
            return formattedDate;
        }
        return "";
    }

    public static String asLocalDateTime(LocalDateTime date, String format) {
        // Null gives null here, not the placeholder, and that passes through asTEFCupom.
        if (date == null) {
            return null;
        }
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
        return date.format(formatter);
    }

    public static String asTEFCupom(LocalDateTime dataTransacaoTEF) {
        // For example, hour 14, minute 5 and second 9 make the result end in 140509.
        return asLocalDateTime(dataTransacaoTEF, "yyyyMMddHHmmss");
    }
    
    public static LocalDateTime asLocalDateTimeXMLNFe(XMLGregorianCalendar xmlGregorianCalendar) {
        // The wall-clock time in the calendar's own zone is kept, with no shift to the JVM default
        // zone. A null argument throws.
        return xmlGregorianCalendar.toGregorianCalendar().toZonedDateTime().toLocalDateTime();
    }
    
    public static Date getPrimeiroDiaDoMes() {
        LocalDate hoje = LocalDate.now();
        LocalDate primeiroDiaDoMes = hoje.withDayOfMonth(1);
        // The result is midnight in the default zone on day 1 of the current month.
        return asDate(primeiroDiaDoMes);
    }
    
    public static Date getUltimoDiaDoMes() {
        LocalDate hoje = LocalDate.now();
        // lengthOfMonth gives 28 to 31, so February in a leap year ends on the 29th. The Date is
        // the start of that day, not its end.
        LocalDate ultimoDiaDoMes = hoje.withDayOfMonth(hoje.lengthOfMonth());
        return asDate(ultimoDiaDoMes);
    }
    
    /**
     * These two methods match the Date versions but return LocalDate, with no zone conversion.
     */
    public static LocalDate primeiroDiaDoMes() {
        LocalDate hoje = LocalDate.now();
        return hoje.withDayOfMonth(1);
    }
    
    public static LocalDate ultimoDiaDoMes() {
        LocalDate hoje = LocalDate.now();
        return hoje.withDayOfMonth(hoje.lengthOfMonth());
    }
}
