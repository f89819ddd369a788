/*
 * Resets the purchase order entry fields and adds the chosen product to the order through
 * PedidoCompraAdicionarItemGrade. It does nothing when the product is null.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormPedidoCompra;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;

import java.math.BigDecimal;
import java.util.Optional;

/**
 * 
 * <b> Classe responsável em setar item para o produto do pedido </b> <br> 
 * 
 */
public class PedidoCompraSetarDadosItem {

	/**
	 * Operator for the next added item. A caller may set it before setar; otherwise the
	 * authenticated user is used, and setar clears it after one item.
	 */
	public static Usuario operador = null;

	
	public static void setar(PedidoCompra pedido,Produto produto, BigDecimal quantidade, BigDecimal precoUnidade,String descricaoProduto) {

		Optional<Produto> produtoValidado = Optional.ofNullable(produto);

		if(produtoValidado.isPresent()) {

			// The code, quantity and price fields are reset to blank, "1" and "0,00" before the
			// item is added.
			FormPedidoCompra.txtCodigo.setText(null);

			FormPedidoCompra.txtQuantidade.setText("1");
			
			FormPedidoCompra.txtPrecoUnidade.setText("0,00");

			FormPedidoCompra.txtCodigo.requestFocus();

			if(operador == null){
				operador = FormPrincipal.USUARIO_AUTENTICADO;
			}

			PedidoCompraAdicionarItemGrade.adicionar(pedido,produtoValidado.get(), quantidade, precoUnidade,descricaoProduto, operador);

			operador = null;

		}

	}

}
