/*
 * Shows a POS sale as a printed order: it converts the Sale into a PedidoExterno and runs the
 * ImpressaoPedidoExterno report on it.
 */
package com.galrinia.integracao.poscontrole;

import com.galrinia.dto.pedido.PedidoExterno;
import com.galrinia.integracao.poscontrole.dto.Sale;
import com.galrinia.relatorio.venda.ImpressaoPedidoExterno;

public class VisualizarImpressaoSale {


    public  static void visualizar(Sale pedido) {
        PedidoExterno externo = new PedidoExterno();
        externo.converter(pedido);
        ImpressaoPedidoExterno impressao = new ImpressaoPedidoExterno(externo);
        impressao.execute();

    }

}
