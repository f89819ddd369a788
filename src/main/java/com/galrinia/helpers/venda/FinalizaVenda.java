/*
 * Chain of sale-closing handlers: fechar tries this handler and, when it answers -1, hands the
 * sale to the next one.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;

public abstract class FinalizaVenda {
    private final FinalizaVenda proximo;

    public FinalizaVenda(FinalizaVenda proximo) {
        this.proximo = proximo;
    }

    /**
     * Falls back by calling finalizar on the next handler directly, so the fallback goes one link
     * deep; proximo must be non-null whenever finalizar can return -1.
     */
    public int fechar(Venda venda) {
        int retorno = finalizar(venda);
        if (retorno == -1) {
            return proximo.finalizar(venda);
        } else {
            return retorno;
        }
    }

    protected abstract int finalizar(Venda venda);
}
