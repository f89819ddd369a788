/*
 * Builds a purchase-order code from the year and a slash, then month, day, hour and minute, then a
 * random number from 0 to 99. None of these parts are zero-padded, so the length of the code
 * varies with the time and the random value.
 */
package com.galrinia.util;

import java.time.LocalDateTime;
import java.util.Random;

public class GeradorCodigoPedidoCompra {
    public static String codigo(){
        Random gerador = new Random();                                               
          String codigo ="";                      
        LocalDateTime data = LocalDateTime.now();        
        codigo += data.getYear()+"/";
        codigo += data.getMonthValue();
        codigo += data.getDayOfMonth();
        codigo += data.getHour();
        codigo += data.getMinute();
        codigo += gerador.nextInt(100);
        return codigo;
    }
}
