/*
 * Decides, once a sale is recorded, whether to open the delivery-confirmation dialog. The choice
 * depends on where the sale was made and on the company settings for that place.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaConfirmarEntregaItem;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

public class VendaConfirmarEntregaDeItens {

    public static void registrar(Venda venda) {
        // PDV and RETAGUARDA each check their own setting. When that setting is off, the sale is
        // left untouched.
        switch (venda.getLocalVenda()) {
            case PDV:
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaConfirmarEntregaItemPdv()) {
                    JDialog janela = FormVendaConfirmarEntregaItem.getInstancia();
                    // The sale is set on the singleton form before the dialog opens, so the form
                    // has it when shown.
                    FormVendaConfirmarEntregaItem.getInstancia().venda = venda;
                    ChamarDialog.chamar(janela, true);
                }
                break;
            case RETAGUARDA:
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaConfirmarEntregaItemRetaguarda()) {
                    JDialog janela = FormVendaConfirmarEntregaItem.getInstancia();
                    FormVendaConfirmarEntregaItem.getInstancia().venda = venda;
                    ChamarDialog.chamar(janela, true);
                }
                break;
            // Any other sale location skips the dialog. It calls verificarItensVendaTotal and sets
            // entregaImediata to TRUE.
            default:
                venda.verificarItensVendaTotal();
                venda.setEntregaImediata(Boolean.TRUE);
                break;
        }
    }
}
