/*
 * Declares a static gravar entry point for a sale item whose body does nothing, so calling it
 * leaves the item and storage unchanged.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;

public class VendaComandaGravarProdutoPeloPDV {

    public static void gravar(VendaProduto vendaProduto) {
    }

}
