/*
 * Declares a class that has no fields or methods.
 */
package com.galrinia.helpers.estoque;

public class ConverterItemNFe2RecebimentoProdutoItem {
}
