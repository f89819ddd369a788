package com.galrinia.helpers.empresa;

import com.galrinia.formulario.FormPrincipal;

public class EmpresaLocalGravarXMLNotaFiscalEntrada {
    
    /*
     * metodo usado para retornar o local de gravacao de xml no sistema
     * 
     * */
    public String localizacaoPasta(){
      // The global configuration is read on every call, so a changed folder is picked up at once.
      return   FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada();
    }
}
