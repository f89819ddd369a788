/*
 * Has TelaMDFe's shape without resetarBotoes: four callbacks, one of which takes a String.
 */
package com.galrinia.interfaces;

public interface TelaNFSe {

    void voltarPanelPadrao();

    void setarPanelMsg();

    void informarMsg(String msg);

    void listarUltimos10();
}
