package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.ChamarDialog;

import java.util.Optional;

import javax.swing.JDialog;

public class RecebimentoProdutoDetalhar {

    /**
     * The dialog opens only when the receipt still exists in the database. It shows the object
     * passed in, not the copy read back.
     */
    public static void detalhar(RecebimentoProduto recebimento) {

        //verifica se o recebimento existe
        Optional<RecebimentoProduto> recebimentoVerificar = RecebimentoProdutoBuscarId.buscar(recebimento.getId());

        //abre a janela apenas se existir
        if (recebimentoVerificar.isPresent()) {

            //defini a janela
            abrirJanela(recebimento);

        }
        
    }

    //abre a janela de detalhar
    private static void abrirJanela(RecebimentoProduto recebimento) {
        // The same shared dialog instance is filled with data and then shown.
        JDialog janela = FormRecebimentoProdutoItens.getInstancia();
        //seta os dados da janela
        FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
        //chama a janela
        ChamarDialog.chamar(janela, true);

    }
}
