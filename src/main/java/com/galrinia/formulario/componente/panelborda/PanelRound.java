package com.galrinia.formulario.componente.panelborda;

/**
 * The rounded panel of the gourmet components, under the package name that some forms give it in full.
 */
public class PanelRound extends com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound {
}
