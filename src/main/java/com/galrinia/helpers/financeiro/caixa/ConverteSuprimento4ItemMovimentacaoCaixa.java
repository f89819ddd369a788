/*
 * Maps a suprimento onto an ItemMovimentoCaixa for movement listings. The description, id, tipo
 * and value are copied as they are, and the creation time is converted with DataUtil.asDate.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.ItemMovimentoCaixa;
import com.galrinia.util.DataUtil;

public class ConverteSuprimento4ItemMovimentacaoCaixa {
    
    public ItemMovimentoCaixa converter(final CaixaSuprimento suprimento){
        ItemMovimentoCaixa item = new ItemMovimentoCaixa();
        item.setDescricao(suprimento.getDescricao());
        item.setDataHoraMovimento(DataUtil.asDate(suprimento.getDataCriacao()));
        item.setId(suprimento.getId());
        item.setTipo(suprimento.getTipo());
        item.setValor(suprimento.getValor());
        return item;
    }
}
