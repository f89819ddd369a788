/*
 * Turns a sangria into an ItemMovimentoCaixa for movement listings. It copies the description, id,
 * tipo and value, and converts the creation time through DataUtil.asDate.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.ItemMovimentoCaixa;
import com.galrinia.util.DataUtil;

public class ConverteSangria4ItemMovimentacaoCaixa {
    
    public ItemMovimentoCaixa converter(final CaixaSangria sangria){
        ItemMovimentoCaixa item = new ItemMovimentoCaixa();
        item.setDescricao(sangria.getDescricao());
        item.setDataHoraMovimento(DataUtil.asDate(sangria.getDataCriacao()));
        item.setId(sangria.getId());
        item.setTipo(sangria.getTipo());
        item.setValor(sangria.getValor());
        return item;
    }
}
