/*
 * Enumerates seven places a panel shadow can be drawn: the centre, the four corners, the bottom
 * and the top.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components.panelborda;

public enum ShadowType {
    CENTER, TOP_RIGHT, TOP_LEFT, BOT_RIGHT, BOT_LEFT, BOT, TOP
}
