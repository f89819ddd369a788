/*
 * Looks up the TEF settings registered for this machine by its name, DadosEstacao.NOME_MAQUINA,
 * and returns whatever the repository gives back.
 */
package com.galrinia.helpers.tef;

import com.galrinia.modelo.TefEstacaoTrabalho;
import com.galrinia.repositorio.TefEstacaoTrabalhoRepository;
import com.galrinia.util.DadosEstacao;

public class RetornaTefEstacaoTrabalho {

    private final TefEstacaoTrabalhoRepository repository = new TefEstacaoTrabalhoRepository();
    private final DadosEstacao dadosEstacao = new DadosEstacao();
    
    public TefEstacaoTrabalho retornaEstacaoDaMaquina(){
        TefEstacaoTrabalho estacao = null;
        
        estacao = repository.getByNomeEstacao(DadosEstacao.NOME_MAQUINA);
        
        return estacao;
    }
    
}
