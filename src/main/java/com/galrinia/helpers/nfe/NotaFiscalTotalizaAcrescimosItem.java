/*
 * Declares an empty class with no fields or methods.
 */
package com.galrinia.helpers.nfe;

public class NotaFiscalTotalizaAcrescimosItem {
}
