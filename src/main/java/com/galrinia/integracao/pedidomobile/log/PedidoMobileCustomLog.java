/*
 * Feign logger that prints each log line to standard output, prefixed with a fixed tag and the
 * config key.
 */
package com.galrinia.integracao.pedidomobile.log;

import feign.Logger;

public class PedidoMobileCustomLog extends Logger {

    @Override
    protected void log(String configKey, String format, Object... args) {
        System.out.println(String.format("PedidoMobileCustomLog : " + configKey + format, args));
    }

}
