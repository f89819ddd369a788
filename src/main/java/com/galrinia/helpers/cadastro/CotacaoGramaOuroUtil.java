/*
 * Holds one gold-per-gram quote, loaded either as the repository's active quote or by id.
 * getCotacaoGramaOuro returns null until one of the loading methods has run, and each load
 * replaces the previous quote.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.CotacaoGramaOuro;
import com.galrinia.repositorio.CotacaoGramaOuroRepository;

import java.io.Serializable;

public class CotacaoGramaOuroUtil implements Serializable {

    private CotacaoGramaOuro cotacao;

    public void cotacaoPadrao() {
        CotacaoGramaOuroRepository repository = new CotacaoGramaOuroRepository();
        cotacao = repository.getCotacaoAtiva();
    }

    public void cotacaoPeloId(Long id) {
        CotacaoGramaOuroRepository repository = new CotacaoGramaOuroRepository();
        cotacao = repository.peloId(id);
    }

    public CotacaoGramaOuro getCotacaoGramaOuro() {
        return cotacao;
    }
}
