/*
 * Shows the printout of a pedido-mobile order: it converts the order into a PedidoExterno and
 * hands that to ImpressaoPedidoExterno, whose execute call produces the printout.
 */
package com.galrinia.integracao.pedidomobile.service;

import com.galrinia.dto.pedido.PedidoExterno;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.relatorio.venda.ImpressaoPedidoExterno;

public class VisualizarImpressaoPedido {

    public static void visualizar(Pedido pedido) {
        PedidoExterno pedidoExterno = new PedidoExterno();
        pedidoExterno.converter(pedido);
        ImpressaoPedidoExterno impressao = new ImpressaoPedidoExterno(pedidoExterno);
        impressao.execute();
    }
}
