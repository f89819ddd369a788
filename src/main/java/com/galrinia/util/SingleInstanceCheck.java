/*
 * Uses a TCP port as an instance lock: whoever binds port 9999 first is treated as the only
 * running instance.
 */
package com.galrinia.util;

import java.io.IOException;
import java.net.ServerSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SingleInstanceCheck {

    private final static Logger log = LoggerFactory.getLogger(SingleInstanceCheck.class);
    private static final int PORT = 9999;

    public static boolean isSingleInstance() {
        try {
            log.info("Tentando abrir a porta {}...", PORT);
            new ServerSocket(PORT);
            log.info("Porta {} aberta com sucesso!", PORT);
            return true;
        } catch (IOException e) {
            // Any IOException, including the port being held by an unrelated program, is read as
            // another instance running.
            log.info("Falha ao abrir a porta {}! Já existe outra instância rodando.", PORT);
        }
        return false;
    }

}
