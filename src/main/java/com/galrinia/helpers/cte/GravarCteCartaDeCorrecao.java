/*
 * Hands a correction-letter record to its repository, optionally first copying the status code,
 * reason and protocol from a returned TRetEvento.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.cte.schema_300.evCCeCTe.TRetEvento;

import com.galrinia.modelo.CteCartaDeCorrecao;
import com.galrinia.repositorio.CteCartaDeCorrecaoRepository;

import java.util.Optional;

public class GravarCteCartaDeCorrecao {

    public void gravar(CteCartaDeCorrecao cte) {
        var repository = new CteCartaDeCorrecaoRepository();
        repository.salvar(cte); 
    }
    
    public void gravar(CteCartaDeCorrecao cartaDeCorrecao, TRetEvento retorno) {
        var repository = new CteCartaDeCorrecaoRepository();
        cartaDeCorrecao.setCStatus(retorno.getInfEvento().getCStat());
        cartaDeCorrecao.setXMotivo(retorno.getInfEvento().getXMotivo());
        // The protocol is copied only when the return carries one, so a response without it keeps
        // the record's earlier protocol.
        if(Optional.ofNullable(retorno.getInfEvento().getNProt()).isPresent())
            cartaDeCorrecao.setProtocolo(retorno.getInfEvento().getNProt());
        repository.salvar(cartaDeCorrecao);         
    }
    
}
