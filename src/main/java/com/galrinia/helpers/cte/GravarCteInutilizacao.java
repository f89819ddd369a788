/*
 * Hands a CteInutilizacao record to its repository, optionally after copying the status code and
 * reason from a TRetInutCTe return. Unlike GravarCteCartaDeCorrecao, no protocol number is copied.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.cte.schema_300.retInutCTe.TRetInutCTe;

import com.galrinia.modelo.CteInutilizacao;
import com.galrinia.repositorio.CteInutilizacaoRepository;

public class GravarCteInutilizacao {

    public void gravar(CteInutilizacao cte) {
        var repository = new CteInutilizacaoRepository();
        repository.salvar(cte); 
    }
    
     public void gravar(CteInutilizacao cartaDeCorrecao, TRetInutCTe retorno) {
        var repository = new CteInutilizacaoRepository();
        cartaDeCorrecao.setCStatus(retorno.getInfInut().getCStat());
        cartaDeCorrecao.setXMotivo(retorno.getInfInut().getXMotivo());        
        repository.salvar(cartaDeCorrecao);         
    }
    
}
