package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormPedidoCompra;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.PedidoCompraItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;

import java.math.BigDecimal;

/**
 * Adds a product to a purchase order as a new item, then refreshes the FormPedidoCompra screen:
 * the item grid, the order total, the cleared description field and the item count.
 */
public class PedidoCompraAdicionarItemGrade {
	public static void adicionar(PedidoCompra pedidoCompra,Produto p,BigDecimal quantidade, BigDecimal precoUnidade,String descricaoProduto,Usuario operador) {
    	
    	PedidoCompraItem item = new PedidoCompraItem();  
       	
    	item.criarItem(pedidoCompra, quantidade, p, precoUnidade);

    	// The item joins the order before the screen is refreshed, so the grid, total and count
    	// all include it.
    	pedidoCompra.adicionarItem(item);
    	
    	/*ADICIONA NA GRADE DO PEDIDO */
    	FormPedidoCompra.getInstancia().listarItensGrade();
    	
    	FormPedidoCompra.getInstancia().informaTotal();
    	
    	FormPedidoCompra.txtDescricao.setText(null);
        
        /*CONTA A QUANTIDADE DE ITENS DO PEDIDO*/
        FormPedidoCompra.getInstancia().contarItens();
    	
    	
    }
}
