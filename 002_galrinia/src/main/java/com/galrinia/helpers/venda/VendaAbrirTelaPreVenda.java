/*
 * Declares an empty public class with no fields or methods.
 */
package com.galrinia.helpers.venda;

public class VendaAbrirTelaPreVenda {


}
