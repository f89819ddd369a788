/*
 * Sets the Cosmos query counter on the shared FormPrincipal.EMPRESA object to zero and saves the
 * company through EmpresaController.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;

public class ZerarQuantidadeConsultaCosmoAPI {

    public static void atualizar() {
        try {
            EmpresaController empresaController = new EmpresaController();
            FormPrincipal.EMPRESA.setQuantidadeConsultaCosmoApi(0);
            empresaController.alterar(FormPrincipal.EMPRESA);
        } catch (Exception ex) {
            // Any exception is printed and swallowed, so the method returns normally whether or
            // not the save worked.
            System.out.println(ex.getMessage());
        }
    }
}
