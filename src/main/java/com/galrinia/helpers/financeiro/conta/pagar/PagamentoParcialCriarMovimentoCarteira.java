/*
 * Records a processed debit in a wallet for a partial payment on a payable account. The wallet
 * comes from the account's cost object.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.modelo.PagamentoParcial;
import com.galrinia.repositorio.MovimentoCarteiraRepository;

public class PagamentoParcialCriarMovimentoCarteira {
    
    /**
     * A single repository instance is shared by every call, as a static field.
     */
    private static MovimentoCarteiraRepository repository = new MovimentoCarteiraRepository();
    
    public static void criar(PagamentoParcial pagamento){
        
        MovimentoCarteira movimento = new MovimentoCarteira();
        // The chain requires the payment to have an account and the account to have a cost object.
        // If either is null, a NullPointerException is thrown before anything is saved.
        movimento.setCarteira(pagamento.getContaPagar().getObjetoCusto().getCarteira());
        movimento.setDescricao("PAGAMENTO PARCIAL DE CONTA A PAGAR CODIGO " + pagamento.getContaPagar().getId() + " - " + pagamento.getContaPagar().getDescricao());
        movimento.setValor(pagamento.getValorPagamento());
        movimento.setTipoMovimento(ETipoMovimentoCarteira.DEBITO);
        movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
        // The balance is moved on the movement before it is saved, so the persisted record is the
        // one after this update.
        movimento.movimentarSaldo();
        repository.salvar(movimento);
        
    }
    
    

}
