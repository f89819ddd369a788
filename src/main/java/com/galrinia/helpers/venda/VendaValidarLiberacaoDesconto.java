/*
 * Looks up a LiberacaoOperacao by its hash through a repository created on each call and returns
 * the repository's result unchanged.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.repositorio.LiberacaoOperacaoRepository;

public class VendaValidarLiberacaoDesconto {

    public LiberacaoOperacao validar(String hash) {
        LiberacaoOperacaoRepository repository = new LiberacaoOperacaoRepository();
        LiberacaoOperacao liberacaoOperacao = repository.peloHash(hash);
        return liberacaoOperacao;
    }
}
