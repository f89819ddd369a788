/*
 * Loads the active material/application records for payable accounts from their repository and
 * returns them as a list.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.modelo.ContaPagarMaterialAplicacao;
import com.galrinia.repositorio.ContaPagarMaterialAplicacaoRepository;

import java.util.ArrayList;
import java.util.List;

public class ListarMaterialAplicacao {
    
    public static List<ContaPagarMaterialAplicacao> lista(){
        List<ContaPagarMaterialAplicacao> registros = new ArrayList<>();
        ContaPagarMaterialAplicacaoRepository repository = new ContaPagarMaterialAplicacaoRepository();
        // The empty ArrayList created above is discarded. The caller receives whatever list the
        // repository returns.
        registros = repository.listarAtivos("");
        return registros;
    }
    
}
