/*
 * Five screen callbacks, of which only informarMsg carries data, a String.
 */
package com.galrinia.interfaces;

public interface TelaMDFe {

    void voltarPanelPadrao();

    void setarPanelMsg();

    void informarMsg(String msg);

    void listarUltimos10();

    void resetarBotoes();
}
