package com.galrinia.formulario.componente.panelborda;

/**
 * The shadowed panel of the gourmet components, under the package name that some forms give it in full.
 */
public class EPanelShadow extends com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow {
}
