/*
 * Holds a SmartTEF JWT and its expiry time, and reports whether the token has expired.
 */
package com.galrinia.dto;

import com.galrinia.util.DataUtil;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Data;

@Data
public class SmartTefToken{
	
	private static final Logger log=LoggerFactory.getLogger(SmartTefToken.class);
	
	
	
	private String jwt;
	
	private Date expired;
	
	
	public boolean acessTokenExpirado() {
		
		 // A token with no expiry time counts as expired.
		 if (expired == null) return true;
		 
		    log.info("Verificando tempo de validade do token SmartTEF");
		 
		 
		 	long diferencaEmMinutos = ChronoUnit.MINUTES.between(
		 			DataUtil.asLocalDateTime(this.expired), 
		             LocalDateTime.now());
		 	
		 log.info("Minutos v\u00e1lidos..."+diferencaEmMinutos);
		 	
		 
		 // between counts whole minutes from expiry to now. With expiry 10:00, now 10:00:30 gives
		 // 0 (expired) and now 9:58 gives -2 (valid). Now 9:59:30 also truncates to 0, so the
		 // token counts as expired up to a minute early.
		 return diferencaEmMinutos >= 0;
		
		
	}
	
	

}
