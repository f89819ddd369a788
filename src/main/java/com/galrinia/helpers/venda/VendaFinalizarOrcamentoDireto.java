/*
 * Closes a quote through FinalizaVendaOrcamento. When fechar returns 1, it gives a sale with no
 * location the RETAGUARDA location and reopens the pre-sale form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.awt.Window;

public class VendaFinalizarOrcamentoDireto {

    public static void finalizar(TelaComPesquisaCliente tela, Pagamento telaPagamento, Window telaSobrepor, Venda venda,
            VendaRepository repository) {

        FinalizaVenda finalizadorDeOrcamento = new FinalizaVendaOrcamento(null);

        int statusFinalizado = finalizadorDeOrcamento.fechar(venda);

        // Any status other than 1 leaves both the sale location and the form unchanged.
        if (statusFinalizado == 1) {

            // The location is set after fechar has run, so fechar sees the sale's original
            // location.
            if (venda.getLocalVenda() == null) {
                venda.setLocalVenda(ELocalVenda.RETAGUARDA);
            }

            FormPreVenda.getInstancia().abreVenda();

        }
    }
}
