/*
 * Asks the repository to update the delivery counter and stores the returned value on the shared
 * FormPrincipal.EMPRESA, showing any exception in a dialog.
 */
package com.galrinia.helpers.empresa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.DialogExcecao;

public class EmpresaImprementaContadorDelivery {

    public static void atualizar() {
        try {
            EmpresaRepository repository = new EmpresaRepository();
            FormPrincipal.EMPRESA.setContadorDelivery(repository.atualizaContadorDelivery());
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

}
