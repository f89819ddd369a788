/*
 * Returns a new BoletoConfig after preenchimentoPadrao has filled it with defaults; it reads no
 * settings.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoConfig;

public class BoletoRetornarBoletoConfig {

    public static BoletoConfig retornar() {
        BoletoConfig boletoConfig = new BoletoConfig();
        boletoConfig.preenchimentoPadrao();
        return boletoConfig;
    }

}
