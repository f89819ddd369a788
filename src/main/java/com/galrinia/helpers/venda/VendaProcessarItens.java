/*
 * Both methods have empty bodies, so processar leaves the given product list unchanged.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;

import java.util.List;

public class VendaProcessarItens {

    public static void processar(List<VendaProduto> produtos) {
    }

    private static void baixarEstoqueProduto(List<VendaProduto> produtos) {
        
    }

}
