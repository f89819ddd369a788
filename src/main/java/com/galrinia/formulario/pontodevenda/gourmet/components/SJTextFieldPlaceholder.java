package com.galrinia.formulario.pontodevenda.gourmet.components;

/**
 * The placeholder text field of com.galrinia.util, under the package name that some forms give it in full.
 */
public class SJTextFieldPlaceholder extends com.galrinia.util.SJTextFieldPlaceholder {
}
