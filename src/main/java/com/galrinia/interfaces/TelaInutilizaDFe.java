/*
 * One callback that hands a String message to the implementing screen.
 */
package com.galrinia.interfaces;

public interface TelaInutilizaDFe {

    void informarMsg(String msg);
}
