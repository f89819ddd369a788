/*
 * Opens the receipt items dialog for a receipt. A receipt with a null id opens directly, a saved
 * one opens only if a reload by id finds it, and a null receipt does nothing.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.ChamarDialog;

import java.util.Optional;

import javax.swing.JDialog;

public class RecebimentoProdutoDetalhar {

    /**
     * Envia o recebimento de produto para ser editado.
     * Antes disso faz algumas validações.
     * @param recebimento
     */
    public static void detalhar(RecebimentoProduto recebimento){

        Optional<RecebimentoProduto> recebimentoExiste = Optional.ofNullable(recebimento);
        if(recebimentoExiste.isPresent()){
            if(recebimento.getId() != null) {
                //se existir no banco de dados detalha
                Optional<RecebimentoProduto> recebimentoVerificar = RecebimentoProdutoBuscarId.buscar(recebimento.getId());
                if (recebimentoVerificar.isPresent()) {
                    // The caller's object is passed to the window, not the reloaded copy; the
                    // reload only confirms that the record exists.
                    abrirJanela(recebimento);
                }
            }else{
                abrirJanela(recebimento);
            }
        }
    }

    private static void abrirJanela(RecebimentoProduto recebimento){
        // The form's single instance is filled through setarDados before ChamarDialog shows it
        // with true.
        JDialog janela = FormRecebimentoProdutoItens.getInstancia();
        FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
        ChamarDialog.chamar(janela, true);
    }
}
