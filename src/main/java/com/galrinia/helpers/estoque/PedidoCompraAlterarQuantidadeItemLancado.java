package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormPedidoCompra;
import com.galrinia.modelo.PedidoCompraItem;
import com.galrinia.util.MensagemUtil;

/**
 * After an order item's quantity changes, shows a confirmation message and recomputes the item
 * totals and the order total on FormPedidoCompra. It then returns focus to the code field, with
 * its text selected for the next entry.
 */
public class PedidoCompraAlterarQuantidadeItemLancado {
    public static void alterar(PedidoCompraItem item) {

		MensagemUtil.mensagemGrande("Produto/Serviço alterado vendedor com sucesso....");

		FormPedidoCompra.getInstancia().totalizaItens();

		FormPedidoCompra.getInstancia().informaTotal();
		
		FormPedidoCompra.getInstancia();
		FormPedidoCompra.txtCodigo.grabFocus();
		
		FormPedidoCompra.getInstancia();
		FormPedidoCompra.txtCodigo.selectAll();

	}

}
