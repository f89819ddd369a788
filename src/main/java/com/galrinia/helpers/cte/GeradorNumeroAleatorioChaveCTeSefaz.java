package com.galrinia.helpers.cte;

import java.time.LocalDateTime;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class GeradorNumeroAleatorioChaveCTeSefaz {

    /**
     * Gera o código numérico da chave de acesso: os dois últimos dígitos do
     * ano, o mês atual e um número aleatório, completado com zeros à esquerda
     * até 8 dígitos.
     * 
     * @return código numérico da chave de acesso
     */    
    public String numero(){
        LocalDateTime dataHora = LocalDateTime.now();
        String ano = String.valueOf(dataHora.getYear()).substring(2, 4);
        String mes = String.valueOf(dataHora.getMonth().getValue());
        Random r = new Random();
        // A month of 1 to 9 adds one digit, and nextInt(9999) yields 0 to 9998. The raw value
        // therefore has 3 to 8 digits, and leftPad fills it to 8 without cutting.
        String val = ano + mes + String.valueOf(r.nextInt(9999));
        val = StringUtils.leftPad(val, 8, "0");
        return val;
    }
    
}
