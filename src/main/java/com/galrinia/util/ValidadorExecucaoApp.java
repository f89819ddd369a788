/*
 * Detects a running instance by briefly binding a server socket on port 9999 and closing it. Any
 * IOException on bind, including a port already taken, is reported as another instance running.
 */
package com.galrinia.util;

import java.io.IOException;
import java.net.ServerSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidadorExecucaoApp {

    private static final Logger log = LoggerFactory.getLogger(ValidadorExecucaoApp.class);

    private static final int PORT = 9999;

    public static boolean isAppAlreadyRunning() {
        try {
            log.info("Tentando abrir a porta {} para verificar se a aplicação já está rodando", PORT);
            new ServerSocket(PORT).close();
            return false;
        } catch (IOException e) {
            log.info("Outra instância da aplicação já está");
            return true;
        }
    }
}
