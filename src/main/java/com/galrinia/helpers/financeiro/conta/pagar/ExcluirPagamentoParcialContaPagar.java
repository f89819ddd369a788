/*
 * Deletes a partial payment by id through the controller created with each instance. It then
 * removes the same object from the table model of the shared payments dialog and shows a
 * confirmation; the table changes only after the controller call returns.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.PagamentoParcialController;
import com.galrinia.formulario.financeiro.FormPagamentosRealizadosConta;
import com.galrinia.modelo.PagamentoParcial;
import com.galrinia.util.MensagemUtil;

public class ExcluirPagamentoParcialContaPagar {

    private PagamentoParcialController controller;

    public ExcluirPagamentoParcialContaPagar() {
        controller = new PagamentoParcialController();
    }
    
    public void excluir(PagamentoParcial pagamentoParcial) {
        controller.excluir(pagamentoParcial.getId());
        FormPagamentosRealizadosConta.getInstancia().tableModel.remove(pagamentoParcial);
        MensagemUtil.mensagemGrande("Pagamento parcial removido com sucesso!");
    } 
   
}
