/*
 * Puts the item on the shared FormObservacaoProdutoVenda instance, has the form load that item's
 * note, then opens the dialog.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormObservacaoProdutoVenda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

public class VendaInformarObservacaoItem {
    
    public static void informar(VendaProduto item) {
        
        JDialog janela = FormObservacaoProdutoVenda.getInstancia();

        // Set before setarObservacao, so that call runs with this item.
        FormObservacaoProdutoVenda.getInstancia().item = item;
        FormObservacaoProdutoVenda.getInstancia().setarObservacao();
        
        ChamarDialog.chamar(janela, true);
    }
    
}
