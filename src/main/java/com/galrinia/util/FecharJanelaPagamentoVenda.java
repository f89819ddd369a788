/*
 * Closes whichever payment window matches the sales mode: `FormPrincipal.PIX_PDV` selects the PDV
 * payment form, otherwise the pre-sale payment form is used.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;

public class FecharJanelaPagamentoVenda {

    public static void fechar() {
        if (FormPrincipal.PIX_PDV) {
            // `isActive` limits the close to a focused window; an open but inactive window is left
            // as it is.
            if (FormFormaPagamentoPDV.getInstancia().isActive()) {
                FormFormaPagamentoPDV.getInstancia().fecharFormulario();
            }
        } else {
            if (FormPagamentoPreVenda.getInstancia().isActive()) {
                FormPagamentoPreVenda.getInstancia().fecharFormulario();
            }
        }
    }

}
