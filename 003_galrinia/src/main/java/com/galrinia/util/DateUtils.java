/*
 * Converts between java.util.Date, Calendar and the many fixed text layouts used for display,
 * database timestamps, fiscal (SAT, NFC-e, NF-e) fields, log names and movement dates, using one
 * static formatter per layout that all callers share. Parsing methods do not throw: the
 * String-returning ones print the ParseException and return "", and the Date-returning ones log it
 * through ManipularFile.gravaLogErroPdv and return null. Several converters chain a parse in one
 * layout with a format in another. The Calendar helpers build dates from text parts or shift a
 * caller's Calendar in place.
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

public class DateUtils {
	/**
	 * Each formatter is created once and reused by every call; those whose patterns contain no
	 * separators (SAT, movement, time) read or write bare digit runs.
	 */
	private static DateFormat dataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	private static DateFormat dataHora_SemSegundo = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	/**
	 * Emits ISO 8601 with the zone offset, for example 2024-03-15T14:30:00-03:00; data_qrCode
	 * below uses the same pattern.
	 */
	private static DateFormat dataHora_contigencia = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");	
	private static DateFormat data = new SimpleDateFormat("dd/MM/yyyy");
	private static DateFormat data_hora_SAT = new SimpleDateFormat("yyyyMMddHHmmss");
	private static DateFormat data_hora_SAT_Bem = new SimpleDateFormat("ddMMyyHHmmss");
	private static DateFormat data_SAT = new SimpleDateFormat("yyyyMMdd");
	private static DateFormat data_SAT_BEMA = new SimpleDateFormat("yyyy\\MM\\dd");
	private static DateFormat ano_nfce = new SimpleDateFormat("yy");
	private static DateFormat data_BD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static DateFormat data_qrCode = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
	private static DateFormat data_NFE_chave = new SimpleDateFormat("yyMM");
	private static DateFormat data_NFE = new SimpleDateFormat("yyyy-MM-dd");
	private static DateFormat data_hora_pedido = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static DateFormat data_log = new SimpleDateFormat("yyyy_MM_dd");
	private static DateFormat dataEspelhoMFD = new SimpleDateFormat("dd/MM/yy");
	private static SimpleDateFormat time = new SimpleDateFormat("HHmmssSSS");
	private static DateFormat dataMovimento = new SimpleDateFormat("ddMMyy");
	private static DateFormat hora = new SimpleDateFormat("HH:mm:ss");
	
	public static String getDataHoraString (Date date){
		return dataHora.format(date);
	}
	
	public static String getDataHoraSemSegundoString(Date date){
		return dataHora_SemSegundo.format(date);
	}
	
	public static String getAnoNFCe(Date date){
		return ano_nfce.format(date);
	}
	
	public static String getDataHoraContigenciaString(Date date){
		return dataHora_contigencia.format(date);
	}
	
	public static String getDataString(Date date){
		return data.format(date);
	}
	
	public static String getHoraString(Date date){
		return hora.format(date);
	}
	
	/**
	 * Only checks the shape, so an impossible day such as 31/02/2024 still matches;
	 * verificaDataValida catches that case.
	 */
	public static boolean validaData(String data){
		 return data.matches("^(0[1-9]|[12][0-9]|3[01])/([0][1-9]|[1][0-2])/[12][0-9]{3}$");
	}
	
	/**
	 * Reads a 14-digit SAT timestamp and rewrites it for display, for example 20240315143000
	 * becomes 15/03/2024 14:30:00.
	 */
	public static String format_data_hora_SAT(String dataHora){
		Date auxdatahora;
		try {			
			auxdatahora = data_hora_SAT.parse(dataHora);	
			return getDataHoraString(auxdatahora);			
		} catch (ParseException ex) {
			System.out.println("format_data_horaSat"+ex.getMessage());
		}
		return ""; 
	}
	
	/**
	 * Converts the six-field two-digit-year layout to the 14-digit one, for example 150324143000
	 * becomes 20240315143000; the two-digit year is resolved by SimpleDateFormat's default century
	 * window.
	 */
	public static String format_data_hora_SAT_BEMA(String dataHora){		
	    Date auxdatahora;
		try {				
		    auxdatahora = data_hora_SAT_Bem.parse(dataHora); 	
		    return format_data_hora_SAT(auxdatahora);
		} catch (ParseException ex) {			
			System.out.println("format_data_horaSat"+ex.getMessage());
		}
		return "";	
	}
	
	public static String format_data_hora_SAT(Date dataHora){		
	    return data_hora_SAT.format(dataHora);
	}
	
	public static String format_data_SAT(String data){
		Date auxdata;
		try {				
		    auxdata = data_SAT.parse(data); 	
		    return getDataString(auxdata);
		} catch (ParseException ex) {			
			System.out.println("format_data_SAT"+ex.getMessage());
		}
		return "";	
	}
	
	public static String format_data_BD(String data){
		Date auxdata;
		try {	
			
		    auxdata = data_BD.parse(data); 	
		    return getDataString(auxdata);
		    
		} catch (ParseException ex) {			
			System.out.println("format_data_BD"+ex.getMessage());
		}
		return "";	
	}
	
	/**
	 * Parses a full database timestamp and keeps only the time, so 2024-03-15 14:30:00 gives
	 * 14:30:00; a bare time string fails to parse and gives "".
	 */
	public static String format_HORA_BD(String hora){
		Date auxdata;
		try {	
			
		    auxdata = data_BD.parse(hora); 	
		    return getHoraString(auxdata);
		    
		} catch (ParseException ex) {			
			System.out.println("format_HORA_BD"+ex.getMessage());
		}
		return "";	
	}
	
	public static boolean verificaDataValida(String dat) {
		try {
			  Date datVerific = data.parse(dat);
			  // The formatter is lenient, so 31/02/2024 parses to 02/03/2024; the round-trip
			  // comparison rejects any input that was rolled over like this.
			  if (!dat.equals(DateUtils.getDataString(datVerific))) return false; 			  
		} catch (ParseException ex) {
			  ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());  
			  return false;
		}		
		return true;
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
		// Calendar months are zero-based, so month "03" becomes 2, which is March; non-numeric
		// parts throw NumberFormatException.
		return new GregorianCalendar(Integer.parseInt(ano), Integer.parseInt(mes)-1, Integer.parseInt(dia));
	}
	
	public static Calendar getDataHora(String ano, String mes, String dia, String hora, String min, String segundo){
		return new GregorianCalendar(Integer.parseInt(ano), Integer.parseInt(mes)-1, Integer.parseInt(dia),
				Integer.parseInt(hora), Integer.parseInt(min), Integer.parseInt(segundo));
	}
	
	/**
	 * Mutates the Calendar passed in, so the caller's object also moves by the interval; a
	 * negative interval moves it back.
	 */
	public static Date getAddDiasData(int intervalo, Calendar c){				
		c.add(Calendar.DAY_OF_MONTH, intervalo);
		return c.getTime();
	}
	
	public static Date getAddSegundosData(int intervalo, Calendar c){				
		c.add(Calendar.SECOND, intervalo);
		return c.getTime();
	}
	
	public static Date getData(String dat) {
		try {
			  return data.parse(dat);
		 } catch (ParseException ex) {			  
			  ManipularFile.gravaLogErroPdv (ex.getMessage(), Thread.currentThread().getStackTrace());
			  return null;
		 }			
	}
	
	public static Date getDataHora(String dat) {
		try {
			  return dataHora.parse(dat);
		 } catch (ParseException ex) {			  
			  ManipularFile.gravaLogErroPdv (ex.getMessage(), Thread.currentThread().getStackTrace());
			  return null;
		 }			
	}
	
	public static Date getDataFormatBD(String dat) {
		try {
			  return data_NFE.parse(dat);
		 } catch (ParseException ex) {			  
			  ManipularFile.gravaLogErroPdv (ex.getMessage(), Thread.currentThread().getStackTrace());
			  return null;
		 }			
	}
	
	public static boolean comparaAfterDate(Date d1, Date d2){
	  if (d1.after(d2)) {
		  return true;
	  }
	  return false;
	}
	
	public static boolean comparaTime(Date d1, Date d2) {
		// Strictly greater: equal instants return false.
		if (d1.getTime() > d2.getTime()){
			return true;
		}
		return false;
	}
	
	public static boolean comparaEqualsDate (Date d1, Date d2) {
		if (d1.equals(d2)) return true;
		return false;
	}
	
	public static String getTime(){
		return time.format(new Date());
	}
	
	public static String getData(Date dat) {
		  // Removes the slashes, so 15/03/2024 becomes 15032024.
		  return  data.format(dat).replaceAll("[/]","");
	}
	
	public static String getDataSAT(Date dat) {
		  return data_SAT.format(dat);
	}
	
	public static String getDataSATBema(Date dat) {
		  return data_SAT_BEMA.format(dat);
	}
	
	public static String getDataReq(Date dat){
		return data.format(dat);
	}
	
	public static String getDataLog(Date dat){
		return data_log.format(dat);
	}	
	
	public static Date getDataMovimento(String dataMov){
		try {
			  return dataMovimento.parse(dataMov);
		 } catch (ParseException ex) {			  
			  ManipularFile.gravaLogErroPdv (ex.getMessage(), Thread.currentThread().getStackTrace());
			  return null;
		 }	
	}
	
	/**
	 * Returns the first and last day of the month before dataAtual, both as dd/MM/yyyy text. For
	 * 15/03/2024 the Calendar moves to 15/02/2024, giving 01/02/2024 and 29/02/2024.
	 */
	public static PeriodoUltimoMes getPrimeiroDia (Date dataAtual){
		PeriodoUltimoMes periodo = new PeriodoUltimoMes();
		String[] date_mes_atual = DateUtils.getDataReq(dataAtual).split("/");		
		Calendar date = DateUtils.getData(date_mes_atual[2], date_mes_atual[1], date_mes_atual[0]);
		// From 31/03/2024 the day is clamped to 29/02/2024, so the month is still the previous
		// one.
		date.add(Calendar.MONTH, -1);
		String[] dataMesAnterior = DateUtils.getDataReq(date.getTime()).split("/");
		periodo.setPrimeiroDiaMes("01/" + dataMesAnterior[1] + "/" + dataMesAnterior[2]);
		// getActualMaximum accounts for month length and leap years; the day is not zero-padded,
		// although every possible last day has two digits anyway.
		periodo.setUltimoDiaMes(date.getActualMaximum(Calendar.DAY_OF_MONTH)+ "/" + dataMesAnterior[1] + "/" + dataMesAnterior[2]);
		return periodo;
	}
	
	public static int quantidadeDiasDate(Date atual, Date anterior){
		try{
			// toDays truncates, so a gap of 36 hours counts as 1 day and a later anterior gives a
			// negative count.
			long dias = TimeUnit.MILLISECONDS.toDays(atual.getTime() - anterior.getTime());			
			Long l = new Long(dias);
			return l.intValue(); 
		}catch (Exception e){
			return 0;
		}
	}	
}
