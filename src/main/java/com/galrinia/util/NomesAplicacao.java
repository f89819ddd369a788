/*
 * Pairs each constant with an executable's file name or its full install path, read through
 * getNome.
 */
package com.galrinia.util;

public enum NomesAplicacao {

    ACBR_MONITOR("ACBrMonitor.exe"),
    ACBR_MONITOR_PATH("C:\\ACBrMonitorPLUS\\ACBrMonitor.exe");

    private String nome;

    NomesAplicacao(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

}
