/*
 * Records a PROCESSADO debit on the requisition's wallet for the requisition's total, then saves
 * it.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.modelo.Requisicao;
import com.galrinia.repositorio.MovimentoCarteiraRepository;

public class RequisicaoCriarMovimentoCarteira {

    private static MovimentoCarteiraRepository repository = new MovimentoCarteiraRepository();

    public static void criar(Requisicao requisicao) {
        MovimentoCarteira movimento = new MovimentoCarteira();

        movimento.setCarteira(requisicao.getCarteira());
        // The requisition description appears twice in the text, joined by " - ".
        movimento.setDescricao("REQUISIÇÃO DE PRODUTOS " + requisicao.getDescricao() + " - " + requisicao.getDescricao());
        movimento.setValor(requisicao.totalRequisicao());
        movimento.setTipoMovimento(ETipoMovimentoCarteira.DEBITO);
        movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
        // movimentarSaldo is called only after the value, type and state are set, and before the
        // movement is saved.
        movimento.movimentarSaldo();

        repository.salvar(movimento);
    }

}
