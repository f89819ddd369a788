/*
 * Marks a sale closed, gives it the RETAGUARDA location when it has none, saves it, reopens the
 * pre-sale form and confirms to the user.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

public class VendaFinalizarVendaDireto {

    public static void finalizar(Venda venda) {
        VendaRepository repostory = new VendaRepository();

        venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);

        // The default location is applied before salvar, so the sale passed to the repository
        // already carries it.
        if (venda.getLocalVenda() == null) {
            venda.setLocalVenda(ELocalVenda.RETAGUARDA);
        }

        repostory.salvar(venda);

        // The form is reopened only after salvar returns; an exception from salvar skips this and
        // the message.
        FormPreVenda.getInstancia().abreVenda();

        MensagemUtil.mensagemGrande("Venda finalizada com sucesso...");
    }
}
