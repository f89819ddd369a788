/*
 * Reloads the shared FormPrincipal.EMPRESA from the repository, sets its four order and delivery
 * counters (regular and kitchen) to zero, and saves it through EmpresaController. Any exception is
 * shown in a dialog.
 */
package com.galrinia.helpers.empresa;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.DialogExcecao;

public class AtualizarContadorPedidosEmpresa {

    public void atualizar() {
        try {
            EmpresaRepository repository = new EmpresaRepository();
            EmpresaController controller = new EmpresaController();
            // The record is reloaded first so that the save carries the stored values plus the
            // zeroed counters.
            FormPrincipal.EMPRESA = repository.peloId(FormPrincipal.EMPRESA.getId());
            FormPrincipal.EMPRESA.setContadorPedido(0);
            FormPrincipal.EMPRESA.setContadorPedidoCozinha(0);
            FormPrincipal.EMPRESA.setContadorDeliveryCozinha(0);
            FormPrincipal.EMPRESA.setContadorDelivery(0);
            controller.alterar(FormPrincipal.EMPRESA);
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

}
