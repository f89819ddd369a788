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

    /**
     * Only fills the pre-sale form with the product's description and price, with quantity 1
     * selected. Nothing is added to the sale here.
     */
    public static void setar(Venda venda, Produto produto) {

        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }
        
        //verificar se o produto não é nulo
        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        //SE NÃO FOR VAZIO
        if (produtoValidado.isPresent()) {
            FormPreVenda.txtDescricao.setText(produto.getDescricao());
            // The price is rounded half up to two decimals. A comma is used as the decimal separator.
            FormPreVenda.txtPreco.setText(produto.getPrecoVenda().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
            FormPreVenda.getInstancia().txtQuantidade.setText("1");
            FormPreVenda.getInstancia().txtQuantidade.grabFocus();
            FormPreVenda.getInstancia().txtQuantidade.selectAll();
            
        }
    }
}
