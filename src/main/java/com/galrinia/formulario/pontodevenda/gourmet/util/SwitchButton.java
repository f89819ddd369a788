package com.galrinia.formulario.pontodevenda.gourmet.util;

/**
 * The switch button of formulario.componente.botao, under the package name that some forms give it in full.
 */
public class SwitchButton extends com.galrinia.formulario.componente.botao.SwitchButton {
}
