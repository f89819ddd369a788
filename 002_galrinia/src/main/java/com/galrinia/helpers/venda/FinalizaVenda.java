/*
 * Chain of handlers for closing a sale. fechar runs this handler's finalizar, and a result of -1
 * hands the same arguments to the next handler.
 */
package com.galrinia.helpers.venda;

import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.awt.Window;

public abstract class FinalizaVenda {

    private final FinalizaVenda proximo;

    public FinalizaVenda(FinalizaVenda proximo) {
        this.proximo = proximo;
    }

    public int fechar(TelaComPesquisaCliente tela, Pagamento telaPagamento, Window telaSobrepor, Venda venda, VendaRepository repository) {
        int retorno = finalizar(tela, telaPagamento, telaSobrepor, venda, repository);
        if (retorno == -1) {
            // The next handler's finalizar is called directly, and its result is returned
            // unchanged.
            return proximo.finalizar(tela, telaPagamento, telaSobrepor, venda, repository);
        }
        return retorno;
    }

    protected abstract int finalizar(TelaComPesquisaCliente tela, Pagamento telaPagamento, Window telaSobrepor, Venda venda, VendaRepository repository);

}
