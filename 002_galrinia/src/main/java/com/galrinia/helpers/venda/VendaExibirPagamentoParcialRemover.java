/*
 * Looks up a table sale by id and, if one is found, opens the partial-payments dialog for it. A
 * missing sale does nothing.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPagamentoParciaisMesa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;

import java.util.Optional;

import javax.swing.JDialog;

public class VendaExibirPagamentoParcialRemover {

    /**
     * One repository instance is shared by every call of this static helper.
     */
    private static final VendaRepository repository = new VendaRepository();

    public static void exibir(Long idVendaMesa) {

        // A null result from peloId becomes an empty Optional, so no dialog opens.
        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloId(idVendaMesa));

        if (vendaPesquisa.isPresent()) {
            JDialog janela = FormPagamentoParciaisMesa.getInstancia(vendaPesquisa.get());
            ChamarDialog.chamar(janela, true);
        }
    }
}
