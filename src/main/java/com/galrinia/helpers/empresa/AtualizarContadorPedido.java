/*
 * Saves the shared FormPrincipal.EMPRESA through EmpresaController and shows any exception in a
 * dialog instead of propagating it.
 */
package com.galrinia.helpers.empresa;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;

public class AtualizarContadorPedido {

    public void atualizar() {
        try {
            EmpresaController controller = new EmpresaController();
            controller.alterar(FormPrincipal.EMPRESA);
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

}
