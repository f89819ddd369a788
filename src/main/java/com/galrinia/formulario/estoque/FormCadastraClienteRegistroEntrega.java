package com.galrinia.formulario.estoque;

import com.galrinia.formulario.estoque.entrega.FormPesquisaCidadeClienteRegistroEntrega;
import com.galrinia.formulario.venda.FormCadastraClienteVenda;

import javax.swing.JDialog;

/**
 * Client registration opened from the client search of the delivery register; its city search
 * (FormPesquisaCidadeClienteRegistroEntrega) writes the chosen city into this instance.
 */
public class FormCadastraClienteRegistroEntrega extends FormCadastraClienteVenda {

    private static FormCadastraClienteRegistroEntrega formulario;

    public static FormCadastraClienteRegistroEntrega getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastraClienteRegistroEntrega();
        }
        return formulario;
    }

    @Override
    protected JDialog pesquisaCidade() {
        return FormPesquisaCidadeClienteRegistroEntrega.getInstancia();
    }

    @Override
    protected void fechar() {
        formulario = null;
        super.fechar();
    }
}
