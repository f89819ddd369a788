/*
 * Builds a NotaFiscalItem for a use-and-consumption write-off without linking it to a note. CFOP
 * and ICMS code come from the global company configuration, and the item is priced at the
 * product's cost.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.modelo.VendaMaterialUsoConsumo;
import com.galrinia.util.CampoUtil;

public class ConversorVendaMaterialUsoConsumoNfe {

    public NotaFiscalItem converter(VendaMaterialUsoConsumo item) {
        NotaFiscalItem nfItem = new NotaFiscalItem();
        nfItem.setItem(item.getProduto());
        nfItem.setDescricao(item.getDescricao());
        nfItem.popoularDeProdutoEntradaMesaUf();
        nfItem.setCfop(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCfop());
        nfItem.setIcms(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCstCson());
        nfItem.setQuantidade(item.getQuantidade());
        nfItem.setValor(item.getProduto().getPrecoCusto());
        // The total is cost times quantity passed through CampoUtil.duasCasas; for example, cost
        // 2.50 and quantity 3 give 7.50.
        nfItem.setValorTotalProdutoNFe(CampoUtil.duasCasas(item.getProduto().getPrecoCusto().multiply(item.getQuantidade())));
        nfItem.setValorUnitario(item.getProduto().getPrecoCusto());
        nfItem.calcularTotal();
        nfItem.calcularImposto();
        return nfItem;
    }
}
