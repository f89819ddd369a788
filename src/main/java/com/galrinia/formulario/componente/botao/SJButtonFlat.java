package com.galrinia.formulario.componente.botao;

/**
 * The flat button of the gourmet components, under the package name that some forms give it in full.
 */
public class SJButtonFlat extends com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat {
}
