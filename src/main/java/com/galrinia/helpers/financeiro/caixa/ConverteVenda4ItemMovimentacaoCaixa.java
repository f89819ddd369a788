/*
 * Maps a sale onto an ItemMovimentoCaixa. The tipo is always VENDA, the value is the sale's net
 * value (valorLiquido), and the sale date is used directly.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.modelo.ItemMovimentoCaixa;
import com.galrinia.modelo.Venda;

public class ConverteVenda4ItemMovimentacaoCaixa {
    
    public ItemMovimentoCaixa converter(final Venda venda){
        ItemMovimentoCaixa item = new ItemMovimentoCaixa();
        item.setDescricao(venda.getDescricao());
        item.setDataHoraMovimento(venda.getDtVenda());
        item.setId(venda.getId());
        item.setTipo(TipoMovimentoCaixa.VENDA);
        item.setValor(venda.getValorLiquido());
        return item;
    }
}
