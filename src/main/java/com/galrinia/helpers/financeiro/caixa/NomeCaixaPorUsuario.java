/*
 * Builds the per-user register key as id + "_" + the trimmed username with spaces turned into
 * underscores. For example, id 7 and " loja centro " become "7_loja_centro".
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;

public class NomeCaixaPorUsuario {
    
    public static String retornaNome(){
      return FormPrincipal.USUARIO_AUTENTICADO.getId() + "_" + FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");   
    }
}
