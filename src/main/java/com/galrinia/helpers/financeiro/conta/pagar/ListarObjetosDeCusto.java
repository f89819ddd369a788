/*
 * Returns the active cost objects, as the repository query supplies them, for use in
 * payable-account screens.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.repositorio.ObjetoCustoRepository;

import java.util.ArrayList;
import java.util.List;

public class ListarObjetosDeCusto {
    
    public static List<ObjetoCusto> lista(){
        List<ObjetoCusto> registros = new ArrayList<>();
        ObjetoCustoRepository repository = new ObjetoCustoRepository();
        // The repository method orders the results by classification and then name, and limits
        // them to child, active objects.
        registros = repository.listarOrderByClassificacaoAndNomeSomenteFilhoAndAtivo("");
        return registros;
    }
    
}
