package com.galrinia.modelo.nfe.v2.servico.util;

import java.time.LocalDateTime;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class GeradorNumeroRandomico {
    public static String numero() {
        LocalDateTime dataHora = LocalDateTime.now();
        //Pegando o ano já em string
        String ano = String.valueOf(dataHora.getYear()).substring(2, 4);

        //Pegando o mes já em string
        String mes = String.valueOf(dataHora.getMonth().getValue());

        //Criando uma classe de numero randomico
        Random r = new Random();

        // Year takes 2 digits, month 1 or 2 unpadded, random 1 to 4, so at most 8 characters;
        // leftPad only fills up to 8.
        return StringUtils.leftPad(ano + mes + String.valueOf(r.nextInt(9999)), 8, "0");
    }
}
