/*
 * Prepares the pre-sale form for a chosen product without adding it to the sale. An empty sale is
 * marked ANDAMENTO, and for a non-null product the description and price fields are filled and the
 * quantity is set to 1.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;

import java.math.RoundingMode;
import java.util.Optional;

public class VendaSetarDadosItemPreVendaInformandoDados {
 
     
    public static Usuario operador = null;
    
    public static void setar(Venda venda, Produto produto) {
        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }
 
        Optional<Produto> produtoValidado = Optional.ofNullable(produto);
        if (produtoValidado.isPresent()) {
 
            FormPreVenda.txtDescricao.setText(produto.getDescricao());
             // The price field is pre-filled with the full sale price, rounded half up to two
             // decimals.
             FormPreVenda.txtPreco.setText(produto.getPrecoVenda().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));  
            // Quantity starts at 1 and is focused and fully selected, so typing replaces it.
            FormPreVenda.getInstancia().txtQuantidade.setText("1");
            FormPreVenda.getInstancia().txtQuantidade.grabFocus();
            FormPreVenda.getInstancia().txtQuantidade.selectAll();
        }

    }
 

}
