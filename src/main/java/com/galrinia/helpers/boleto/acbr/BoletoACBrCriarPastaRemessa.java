/*
 * Declares an empty class with no fields or methods.
 */
package com.galrinia.helpers.boleto.acbr;

public class BoletoACBrCriarPastaRemessa {
}
