package com.galrinia.formulario.venda;

import javax.swing.JDialog;

/**
 * Client registration opened from the PDV client search; its city search
 * (FormPesquisaCidadeClienteVendaPDV) writes the chosen city into this instance.
 */
public class FormCadastraClienteVendaPDV extends FormCadastraClienteVenda {

    private static FormCadastraClienteVendaPDV formulario;

    public static FormCadastraClienteVendaPDV getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastraClienteVendaPDV();
        }
        return formulario;
    }

    @Override
    protected JDialog pesquisaCidade() {
        return FormPesquisaCidadeClienteVendaPDV.getInstancia();
    }

    @Override
    protected void fechar() {
        formulario = null;
        super.fechar();
    }
}
