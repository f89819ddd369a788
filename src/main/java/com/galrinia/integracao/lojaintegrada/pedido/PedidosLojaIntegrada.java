/*
 * Lets the user pick store orders to convert into a sale: it fetches orders in situations 4 and 2,
 * merges them into one list, gives that list and the sale window to the shared conversion dialog,
 * and opens it. It shares the FormPrincipal busy flag with the scheduled poll, so it does nothing
 * while a poll is running.
 */
package com.galrinia.integracao.lojaintegrada.pedido;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormConverterPedidoLojaIntegrada;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.lojaintegrada.dto.PedidoListaDTO;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

public class PedidosLojaIntegrada {

    public void consultar(JanelaDeVenda janela) {

        if (!FormPrincipal.CONSULTANDO_PEDIDO) {
            try {

                FormPrincipal.CONSULTANDO_PEDIDO = true;

                LojaIntegradaUtils utils = new LojaIntegradaUtils(
                        FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                        FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

                PedidoListaDTO pedidosAguardandoPagamento = utils.pedidoListarPorSituacao(2);
                PedidoListaDTO pedidosPagos = utils.pedidoListarPorSituacao(4);

                PedidoListaDTO pedidos = new PedidoListaDTO();
                // Situation 4 orders are added first, so they come before situation 2 orders in
                // the merged list.
                pedidos.getObjects().addAll(pedidosPagos.getObjects());
                pedidos.getObjects().addAll(pedidosAguardandoPagamento.getObjects());

                JDialog formulario = FormConverterPedidoLojaIntegrada.getInstancia();

                FormConverterPedidoLojaIntegrada
                        .getInstancia()
                        .setarDados(janela, pedidos);

                ChamarDialog.chamar(formulario, true);

            } catch (Exception ex) {
                // Any failure, including one from the dialog, becomes a NegocioException; the flag
                // is cleared only after ChamarDialog.chamar returns or throws.
                throw new NegocioException(ex.getMessage());
            } finally {
                FormPrincipal.CONSULTANDO_PEDIDO = false;
            }
        }
    }

}
