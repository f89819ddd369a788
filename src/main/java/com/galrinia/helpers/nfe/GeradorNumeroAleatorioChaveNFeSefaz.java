package com.galrinia.helpers.nfe;

import java.time.LocalDateTime;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class GeradorNumeroAleatorioChaveNFeSefaz {

    public static String numero() {

        LocalDateTime dataHora = LocalDateTime.now();

        // dois ultimos digitos do ano atual
        String ano = String.valueOf(dataHora.getYear()).substring(2, 4);

        // Mes atual
        String mes = String.valueOf(dataHora.getMonth().getValue());

        // completando o codigo com um numero aleatorio
        Random r = new Random();

        // The code is 2 year digits, 1–2 unpadded month digits and 0–9998, so it is 4 to 8
        // characters long. leftPad only adds zeros up to 8 and never truncates.
        String codigo = ano.concat(mes).concat(String.valueOf(r.nextInt(9999)));

        return StringUtils.leftPad(codigo, 8, "0");

    }

}
