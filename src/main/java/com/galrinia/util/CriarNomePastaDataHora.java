/*
 * Builds folder and file names from the current local date and time, zero-padding each field to
 * two digits. The static methods need no instance. Creating one only sets the instance logger to
 * INFO and logs one message.
 */
package com.galrinia.util;

import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CriarNomePastaDataHora {

    Logger log = Logger.getLogger(getClass());
    
    public CriarNomePastaDataHora() {
        log.setLevel(Level.INFO);
        log.info("Criando pasta para armazenamento");
    }
    
    public static String criar() {
        String pasta = "";
        
        LocalDateTime data = LocalDateTime.now();
        
        // Day and month are padded but the year is not, so day 5 of month 3 gives 05-03- followed
        // by the year.
        pasta = StringUtils.leftPad(String.valueOf(data.getDayOfMonth()), 2, "0")
                + "-"
                + StringUtils.leftPad(String.valueOf(data.getMonth().getValue()), 2, "0")
                + "-"
                + String.valueOf(data.getYear())
                ;
        
        return pasta;
    }
    
    public static String criarNomeRetornoProcessado() {
        String pasta = "";
        
        LocalDateTime data = LocalDateTime.now();
        
        // No separators: the fields run together as ddMMyyyyHHmmss, which is 14 characters for a
        // four-digit year.
        pasta = StringUtils.leftPad(String.valueOf(data.getDayOfMonth()), 2, "0")
                + StringUtils.leftPad(String.valueOf(data.getMonth().getValue()), 2, "0")
                + String.valueOf(data.getYear()) 
                + StringUtils.leftPad(String.valueOf(data.getHour()), 2, "0") 
                + StringUtils.leftPad(String.valueOf(data.getMinute()), 2, "0") 
                + StringUtils.leftPad(String.valueOf(data.getSecond()), 2, "0") 
                ;
        
        return pasta;
    }
    
    
}
