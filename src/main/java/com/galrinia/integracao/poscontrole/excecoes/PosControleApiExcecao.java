package com.galrinia.integracao.poscontrole.excecoes;

import lombok.Getter;
import lombok.Setter;

/**
 * Checked exception of the POS Controle calls. errorResponse and detalhe stay null unless the
 * error decoder read them from the answer.
 */
@Getter
@Setter
public class PosControleApiExcecao extends Exception {

    private PosControleErrorResponse errorResponse;
    private String detalhe;

    public PosControleApiExcecao(String texto) {
        super(texto);
    }
}
