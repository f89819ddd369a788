/*
 * Turns an NF-e key into a year-month folder name by prefixing "20" to characters 2-3 and
 * appending characters 4-5; null yields an empty string.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtrairAnoMesNFeChave {
    private static final Logger log = LoggerFactory.getLogger(ExtrairAnoMesNFeChave.class);
    public static String extrair(String chaveNFe) {
        log.info("Montando nome da pasta AnoMes atual");
        if (chaveNFe == null)
            return "";
        String anoMes = "20" + chaveNFe.substring(2, 4) + chaveNFe.substring(4, 6);

        return anoMes;
    }
}
