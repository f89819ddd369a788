// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// date conversions.
package br.com.galrinia.boleto.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public final class DataUtil {

    private DataUtil() {
    }

    /** The moment in this machine's zone; null gives null. */
    public static Date asDate(LocalDateTime dataHora) {
        return dataHora == null ? null : Date.from(dataHora.atZone(ZoneId.systemDefault()).toInstant());
    }
}
