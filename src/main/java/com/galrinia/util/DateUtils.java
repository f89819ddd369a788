/*
 * Converts between Date or Calendar values and the fixed text layouts the system uses for display,
 * database values, fiscal document fields and log names. It uses one shared SimpleDateFormat per
 * layout. Format methods turn a Date into text. Parse-and-reformat methods read one layout and
 * write another, returning an empty string on a parse error, while the parse-only methods log the
 * error and return null. The remaining helpers build calendars from numeric strings, shift them in
 * place, compare dates and derive the previous month's first and last day.
 */
package com.galrinia.util;

import com.galrinia.modelo.PeriodoUltimoMes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/**
 * Classe de serviço a ser utilizada nas formatações de data e hora do sistema.
 */
public class DateUtils {

    private static DateFormat dataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private static DateFormat dataHora_SemSegundo = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Same pattern as data_qrCode. XXX writes the zone offset with a colon, such as -03:00, and Z
     * for UTC.
     */
    private static DateFormat dataHora_contigencia = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static DateFormat data = new SimpleDateFormat("dd/MM/yyyy");
    private static DateFormat data_hora_SAT = new SimpleDateFormat("yyyyMMddHHmmss");
    private static DateFormat data_hora_SAT_Bem = new SimpleDateFormat("ddMMyyHHmmss"); // TRATAMENTO BEMA
    private static DateFormat data_SAT = new SimpleDateFormat("yyyyMMdd");
    /**
     * The backslashes are not pattern letters, so they are written literally between year, month
     * and day.
     */
    private static DateFormat data_SAT_BEMA = new SimpleDateFormat("yyyy\\MM\\dd");// TRATAMENTO BEMA
    private static DateFormat ano_nfce = new SimpleDateFormat("yy");
    private static DateFormat data_BD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static DateFormat data_qrCode = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static DateFormat data_NFE_chave = new SimpleDateFormat("yyMM");
    private static DateFormat data_NFE = new SimpleDateFormat("yyyy-MM-dd");
    private static DateFormat data_hora_pedido = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static DateFormat data_log = new SimpleDateFormat("yyyy_MM_dd");
    private static DateFormat dataEspelhoMFD = new SimpleDateFormat("dd/MM/yy");
    /**
     * Produces nine digits: hours, minutes, seconds and milliseconds with no separators.
     */
    private static SimpleDateFormat time = new SimpleDateFormat("HHmmssSSS");
    private static DateFormat dataMovimento = new SimpleDateFormat("ddMMyy");
    private static DateFormat hora = new SimpleDateFormat("HH:mm:ss");

    public static String getDataHoraString(Date date) {
        return dataHora.format(date);
    }

    public static String getDataHoraSemSegundoString(Date date) {
        return dataHora_SemSegundo.format(date);
    }

    public static String getAnoNFCe(Date date) {
        return ano_nfce.format(date);
    }

    public static String getDataHoraContigenciaString(Date date) {
        return dataHora_contigencia.format(date);
    }

    public static String getDataString(Date date) {
        return data.format(date);
    }

    public static String getHoraString(Date date) {
        return hora.format(date);
    }

    public static boolean validaData(String data) {
        // Checks the shape only: day 01-31, month 01-12 and a year from 1000 to 2999. Day 31 in
        // month 02 therefore still passes; verificaDataValida is the method that rejects such
        // days.
        return data.matches("^(0[1-9]|[12][0-9]|3[01])/([0][1-9]|[1][0-2])/[12][0-9]{3}$");
    }

    public static String format_data_hora_SAT(String dataHora) {
        try {
            // Reads compact yyyyMMddHHmmss text and rewrites it as dd/MM/yyyy HH:mm:ss. Text the
            // parser cannot read gives an empty string.
            Date auxdatahora = DateUtils.data_hora_SAT.parse(dataHora);
            return getDataHoraString(auxdatahora);
        } catch (ParseException ex) {
            System.out.println("format_data_horaSat" + ex.getMessage());
            return "";
        }
    }

    public static String format_data_hora_SAT_BEMA(String dataHora) { // tratamento BEMA
        try {
            // Reads ddMMyyHHmmss, placing the two-digit year within 80 years before and 20 years
            // after the formatter's creation. It then writes the result back as yyyyMMddHHmmss.
            Date auxdatahora = DateUtils.data_hora_SAT_Bem.parse(dataHora);
            return format_data_hora_SAT(auxdatahora);
        } catch (ParseException ex) {
            System.out.println("format_data_horaSat" + ex.getMessage());
            return "";
        }
    }

    public static String format_data_hora_SAT(Date dataHora) {
        return data_hora_SAT.format(dataHora);
    }

    public static String format_data_SAT(String data) {
        try {
            Date auxdata = DateUtils.data_SAT.parse(data);
            return getDataString(auxdata);
        } catch (ParseException ex) {
            System.out.println("format_data_SAT" + ex.getMessage());
            return "";
        }
    }

    public static String format_data_BD(String data) {
        try {
            Date auxdata = DateUtils.data_BD.parse(data);
            return getDataString(auxdata);
        } catch (ParseException ex) {
            System.out.println("format_data_BD" + ex.getMessage());
            return "";
        }
    }

    public static String format_HORA_BD(String hora) {
        try {
            // The input must carry the full date and time, and only the HH:mm:ss part is returned.
            // A time-only string fails and yields an empty string.
            Date auxdata = DateUtils.data_BD.parse(hora);
            return getHoraString(auxdata);
        } catch (ParseException ex) {
            System.out.println("format_HORA_BD" + ex.getMessage());
            return "";
        }

    }

    public static boolean verificaDataValida(String dat) {
        try {
            Date datVerific = data.parse(dat);
            // The parser is lenient, so day 31 of month 02 rolls into the next month and trailing
            // text is ignored. Formatting the result back and comparing it with the input catches
            // both cases.
            if (!dat.equals(getDataString(datVerific))) {
                return false;
            }
            return true;
        } catch (ParseException ex) {
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        }
    }

    public static String getDataEspelhoMDF(Date data) {
        return dataEspelhoMFD.format(data);
    }
    
    public static String getDataEspelhoMDFDaruma(Date data) {
        return dataEspelhoMFD.format(data);
    }

    public static String getDataNFEChaveString(Date date) {
        return data_NFE_chave.format(date);
    }

    public static String getDataNFEString(Date date) {
        return data_NFE.format(date);
    }

    public static String getDataHoraPedidoString(Date date) {
        return data_hora_pedido.format(date);
    }

    public static String getDataHoraStringQrCode(Date date) {
        return data_qrCode.format(date);
    }
    
    public static Calendar getData(String ano, String mes, String dia) {
        // Calendar months are zero-based, so mes "1" becomes 0, January. Non-numeric text throws
        // NumberFormatException.
        return new GregorianCalendar(Integer.parseInt(ano), Integer.parseInt(mes) -1, 
                Integer.parseInt(dia));
    }
    
    public static Calendar getDataHora(String ano, String mes, String dia, String hora, String min, String segundo) {
        return new GregorianCalendar(Integer.parseInt(ano), Integer.parseInt(mes) - 1, 
                Integer.parseInt(dia), Integer.parseInt(hora), Integer.parseInt(min), Integer.parseInt(segundo));
    }
    
    public static Date getAddDiasData(int intervalo,Calendar c) {        
        // Mutates the given calendar, so the caller's instance also moves by intervalo days. A
        // negative intervalo moves it back.
        c.add(Calendar.DATE, intervalo);           
        return c.getTime();
    }
    
    public static Date getAddSegundosData(int intervalo,Calendar c) {        
        c.add(Calendar.SECOND, intervalo);           
        return c.getTime();
    }
    
    public static Date getData(String dat) {
        Date retorno = null;
        try {
            // Returns null when the text does not parse, after logging the error, so callers must
            // check for null.
            retorno = data.parse(dat);
        } catch (ParseException ex) {
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        }
        return retorno;
    }
    
    public static Date getDataHora(String dat) {
        Date retorno = null;
        try {
            retorno = dataHora.parse(dat);
        } catch (ParseException ex) {
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        }
        return retorno;
    }
    
    public static Date getDataFormatBD(String dat) {
        Date retorno = null;
        try {
            retorno = data_NFE.parse(dat);
        } catch (ParseException ex) {
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        }
        return retorno;
    }

    public static boolean comparaAfterDate(Date d1, Date d2) {
        if (d1.after(d2)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Gives the same result as comparaAfterDate for plain Date values: true only when d1 is
     * strictly later than d2.
     */
    public static boolean comparaTime(Date d1, Date d2) {
        if (d1.getTime() > d2.getTime()) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean comparaEqualsDate(Date d1, Date d2) {        
        if (d1.equals(d2)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getTime() {
        return time.format(new Date());
    }

    public static String getData(Date dat) {
        // Drops the slashes, giving eight digits in ddMMyyyy order.
        return data.format(dat).replaceAll("[/]", "");
    }

    public static String getDataSAT(Date dat) {
        return data_SAT.format(dat);
    }

    public static String getDataSATBema(Date dat) { // tratamento BEMA
        return data_SAT_BEMA.format(dat);
    }

    public static String getDataReq(Date dat) {
        return data.format(dat);
    }

    public static String getDataLog(Date dat) {
        return data_log.format(dat);
    }

    public static Date getDataMovimento(String dataMov) {
        Date retorno = null;
        try {
            retorno = dataMovimento.parse(dataMov);
        } catch (ParseException ex) {
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        }
        return retorno;
    }

    public static PeriodoUltimoMes getPrimeiroDia(Date dataAtual) {
        PeriodoUltimoMes periodo = new PeriodoUltimoMes();
        // Rebuilds the current date as a calendar at midnight from its dd/MM/yyyy parts.
        String[] date_mes_atual = getDataReq(dataAtual).split("/");
        Calendar date = getData(date_mes_atual[2], date_mes_atual[1], date_mes_atual[0]);
        // Going back one month clamps the day when needed, so it never skips a month. For example,
        // day 31 following a 30-day month lands on day 30 of the previous month.
        date.add(Calendar.MONTH, -1);
        String[] dataMesAnterior = getDataReq(date.getTime()).split("/");
        periodo.setPrimeiroDiaMes("01/" + dataMesAnterior[1] + "/" + dataMesAnterior[2]);
        // getActualMaximum gives the true length of that month, so February yields 28 or 29
        // depending on the year.
        periodo.setUltimoDiaMes(String.valueOf(date.getActualMaximum(Calendar.DAY_OF_MONTH)) + "/"
                + dataMesAnterior[1] + "/" + dataMesAnterior[2]);
        return periodo;
    }

    public static int quantidadeDiasDate(Date atual, Date anterior) {
        try {
            // toDays truncates toward zero, so 36 hours gives 1, and a later anterior gives a
            // negative count. A null argument ends in the catch and returns 0.
            long dias = TimeUnit.MILLISECONDS.toDays(atual.getTime() - anterior.getTime());
            Long l = new Long(dias);
            return l.intValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
