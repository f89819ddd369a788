/*
 * Turns a received entry product into a NotaFiscalItem tied to the given note, priced at the
 * product's current cost with no addition; the total is calculated before the tax.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalEntradaProduto;
import com.galrinia.modelo.NotaFiscalItem;

import java.math.BigDecimal;

public class ConversorRecebimentoProdutoNotaFiscalItem {
    
    public NotaFiscalItem converter(NotaFiscalEntradaProduto produto, NotaFiscal nf){
        NotaFiscalItem nfItem = new NotaFiscalItem();
        nfItem.setItem(produto.getProduto());
        nfItem.setQuantidade(produto.getQuantidade());
        nfItem.setNotaFiscal(nf);
        nfItem.setValorUnitario(produto.getProduto().getPrecoCusto());
        nfItem.setValorAcrescimo(BigDecimal.ZERO);
        nfItem.calcularTotal();
        nfItem.calcularImposto();
        return nfItem;
    }
}
