/*
 * Sends a sale through the delivery-confirmation dialog only when the flag for its sale location,
 * PDV or RETAGUARDA, is set. Sales from any other location are ignored.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaConfirmaRegistroEntrega;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

public class RegistradorDeEntregaDeVenda {

    public static void registrar(Venda venda) {
        if (venda.getLocalVenda().equals(ELocalVenda.PDV)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaRegistrarEntregaPdv()) {
                confirmar(venda);
            }
        } else {
            // Any location other than these two falls through without a dialog or message.
            if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaRegistrarEntregaRetaguarda()) {
                    confirmar(venda);
                }
            }
        }
    }

    /**
     * The sale is put in the dialog's static field before chamar, so it is already set when the
     * dialog is displayed. The same singleton dialog is reused on every call.
     */
    private static void confirmar(Venda venda) {
        JDialog janela = FormVendaConfirmaRegistroEntrega.getInstancia();
        FormVendaConfirmaRegistroEntrega.getInstancia();
        FormVendaConfirmaRegistroEntrega.venda = venda;
        ChamarDialog.chamar(janela,true);

    }

}
