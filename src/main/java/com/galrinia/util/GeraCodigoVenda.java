/*
 * Each construction overwrites the static `CODIGO_VENDA` with the current epoch milliseconds as
 * text, so the last instance created wins.
 */
package com.galrinia.util;

import java.util.Date;

public class GeraCodigoVenda {
    public static String CODIGO_VENDA;

    public GeraCodigoVenda() {
        CODIGO_VENDA = String.valueOf(new Date().getTime());
    }
    
    
}
