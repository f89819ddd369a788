/*
 * Reads the host name, IP address, user name, OS name and a disk serial number once, in a static
 * initializer, into public static fields that other code reads.
 */
package com.galrinia.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Optional;

public class DadosEstacao {

    private static DiskUtils diskUtils = new DiskUtils("C");
    
    public static String NOME_MAQUINA;
    public static String IP_MAQUINA;
    public static String USER_MAQUINA;
    public static String OS_MAQUINA;
    public static String NUM_SERIE_DISCO;

    static {
        try {
            // If getLocalHost throws, this field and every later one stay null, and the exception
            // goes to DialogExcecao.show.
            NOME_MAQUINA = Optional.ofNullable(InetAddress.getLocalHost().getHostName()).orElse("PC_SEM_NOME").toUpperCase();
            IP_MAQUINA = InetAddress.getLocalHost().getHostAddress();
            USER_MAQUINA = System.getProperty("user.name").toUpperCase();
            OS_MAQUINA = System.getProperty("os.name").toUpperCase();
            NUM_SERIE_DISCO = diskUtils.getSerialNumber() + "";
            
        } catch (UnknownHostException e) {
           DialogExcecao.show(e);
        }
    }
}
