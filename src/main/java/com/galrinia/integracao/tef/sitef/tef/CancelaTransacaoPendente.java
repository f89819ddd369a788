/*
 * Reads sales still in payment from VendaRepository, passing the number 100, and turns each row
 * into a VendaPendenteTEF through its montar method. The results come back in the repository's
 * order, and the TEF client is never called.
 */
package com.galrinia.integracao.tef.sitef.tef;

import com.galrinia.dto.venda.VendaPendenteTEF;
import com.galrinia.repositorio.VendaRepository;

import java.util.ArrayList;
import java.util.List;

public class CancelaTransacaoPendente {

    private static int status;
    
    public static List<VendaPendenteTEF> verificar() {
        
        VendaRepository repository = new VendaRepository();
        List<VendaPendenteTEF> registros = new ArrayList<>();
        repository.vendasEmPagamento( 100 )
        .forEach(( reg ) -> {
            VendaPendenteTEF vendaPendenteTEF = new VendaPendenteTEF();
            vendaPendenteTEF.montar( reg );
            registros.add( vendaPendenteTEF );
        });
        return registros;
    }
}
