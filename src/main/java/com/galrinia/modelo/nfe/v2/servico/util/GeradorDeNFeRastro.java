/*
 * Builds a trace record holding a timestamp lot number, the given quantity, and fabrication and
 * expiry dates 180 days before and after today.
 */
package com.galrinia.modelo.nfe.v2.servico.util;

import com.galrinia.modelo.nfe.v2.NFeRastro;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class GeradorDeNFeRastro {
    public static NFeRastro criar(BigDecimal quantidade) {
        NFeRastro rastro = new NFeRastro();
        rastro.setRastro_nlote(nlote());
        rastro.setRastro_qlote(quantidade);
        rastro.setRastro_dfab(LocalDate.now().plusDays(-180));
        rastro.setRastro_dval(LocalDate.now().plusDays(180));

        return rastro;
    }

    public static String nlote() {
        LocalDateTime agora = LocalDateTime.now();
        // Gives twelve digits: day, month, four-digit year, hour and minute, so calls within the
        // same minute produce equal lot numbers.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("ddMMyyyyHHmm"); // Define o formato desejado

        return agora.format(formatter);
    }
}
