/*
 * Builds a NotaFiscalItem for the given note from a receipt line. Description, CFOP, quantity and
 * total come from the receipt, and value and unit price come from the product's cost.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.modelo.RecebimentoProdutoItem;

public class ConversorRececbimentoNotaFiscalItem {

    public NotaFiscalItem converter(RecebimentoProdutoItem recebimento, NotaFiscal nf) {
        NotaFiscalItem nfItem = new NotaFiscalItem();
        nfItem.setItem(recebimento.getProduto());
        nfItem.setNotaFiscal(nf);
        nfItem.setDescricao(recebimento.getDescricao());
        // Called before setCfop, so the receipt's CFOP is the one left on the item whatever this
        // call sets.
        nfItem.popoularDeProdutoEntradaMesaUf();
        nfItem.setCfop(recebimento.getCfop());
        nfItem.setQuantidade(recebimento.getQuantidade());
        nfItem.setValor(recebimento.getProduto().getPrecoCusto());
        nfItem.setValorTotalProdutoNFe(recebimento.getValorTotal());
        nfItem.setValorUnitario(recebimento.getProduto().getPrecoCusto());
        nfItem.calcularTotal();
        nfItem.calcularImposto();
        return nfItem;
    }
}
