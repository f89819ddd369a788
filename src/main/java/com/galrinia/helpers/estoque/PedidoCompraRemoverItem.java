package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormPedidoCompra;
import com.galrinia.modelo.PedidoCompraItem;

/**
 * 
 * <b> Classe responsável em atualizar o valor total do pedido ao remover um item </b> <br> 
 * 
 */
public class PedidoCompraRemoverItem {
	/**
	 * Totals under 0.01 show as "0,00"; otherwise the total is shown with a comma as decimal
	 * separator.
	 */
	public static void remover(PedidoCompraItem item){

		if(FormPedidoCompra.getInstancia().totalizaItens().doubleValue() < 0.01){
			FormPedidoCompra.txtValorTotal.setText("0,00");
		}else{
			FormPedidoCompra.txtValorTotal.setText(FormPedidoCompra.getInstancia().totalizaItens().toString().replace(".", ","));
		}
		
	}
}
