/*
 * Hands a CteObj to CteRepository, either as it is or after attaching a cancellation event filled
 * from a returned TProcEvento. The two-argument form is static and package-private, so it is
 * called on the class from this package only.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.cte.schema_300.evCancCTe.TProcEvento;

import com.galrinia.modelo.CteEventoCancelamento;
import com.galrinia.modelo.CteObj;
import com.galrinia.repositorio.CteRepository;

public class GravarCteCancelado {

    public void gravar(CteObj cte) {
        var repository = new CteRepository();
        repository.salvar(cte);        
    }
    
    static void gravar(CteObj cte, TProcEvento retorno) {
        var repository = new CteRepository();
        CteEventoCancelamento eventoCancelamento = new CteEventoCancelamento();
        eventoCancelamento.popular(retorno);
        cte.setEventoCancelamento(eventoCancelamento);
        repository.salvar(cte);   
    }
    
}
