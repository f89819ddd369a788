/*
 * Single callback through which an implementer receives the chosen TipoPagamento.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.TipoPagamento;

public interface TipoPagamentoQuitarConta {
    /**
     * @param tipoPagamento selecionado
     */
    public void informar(TipoPagamento tipoPagamento);
}
