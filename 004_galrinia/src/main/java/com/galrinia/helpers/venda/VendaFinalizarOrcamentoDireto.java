/*
 * Closes the sale as a quote through a FinalizaVendaOrcamento. Only when fechar returns 1, it sets
 * a missing sale location to RETAGUARDA and opens the pre-sale form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;

public class VendaFinalizarOrcamentoDireto {

    public static void finalizar(Venda venda) {
        FinalizaVenda finalizadorDeOrcamento = new FinalizaVendaOrcamento(null);
        if (finalizadorDeOrcamento.fechar(venda) == 1) {
            if (venda.getLocalVenda() == null) {
                venda.setLocalVenda(ELocalVenda.RETAGUARDA);
            }
            FormPreVenda.getInstancia().abreVenda();
        }
    }
}
