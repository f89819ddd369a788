/*
 * Opens the partial-payments dialog for a table sale. The sale is loaded by id and given to the
 * shared FormPagamentoParciaisMesa instance, then its payments are set. Finally the progress
 * indicator is closed and the dialog is shown through the authorization path.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPagamentoParciaisMesa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

import javax.swing.JDialog;

public class VendaExibirPagamentoParcialRemover {

    private static final VendaRepository repository = new VendaRepository();

    public static void exibir(Long idVendaMesa) {

        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloId(idVendaMesa));
        if (vendaPesquisa.isPresent()) {
            JDialog janela = FormPagamentoParciaisMesa.getInstancia();
            // venda is assigned first, then setarPagamentos runs, then the dialog opens. When no
            // sale has this id, nothing is opened.
            FormPagamentoParciaisMesa.getInstancia().venda = vendaPesquisa.get();
            FormPagamentoParciaisMesa.getInstancia().setarPagamentos();
            ProcessandoRotina.fechar();
            ChamarDialog.chamarComAutorizacao(janela, true);
        }

    }

}
