/*
 * Reduces a sale to its PRODUCT items for a products-only fiscal note. The returned sale is the
 * same object that was passed in, changed in place. Its item list becomes the filtered products
 * and its totals are recomputed. Its payments are replaced by one payment that copies the first
 * original payment's type and card data and carries the new processed total.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VendaSoProduto {

    public static Venda processar(Venda venda) {
        Venda vendaFiscal = new Venda();
        vendaFiscal = venda;

        //coleta somente os produtos
        List<VendaProduto> produtos = venda.getVendaProdutoList().stream().filter(v -> v.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).collect(Collectors.toList());

        // With no products the user is only warned; processing continues and leaves the sale with
        // an empty item list.
        if (produtos.isEmpty()) {
            MensagemUtil.mensagemGrande("Sistema Configurado para emissão de nota somente de produtos.\nVenda só contém serviços!");
        }

        //processando o array
        vendaFiscal.calculaTotal();

        VendaPagamento pagamento = new VendaPagamento();
        // This needs at least one original payment, since get(0) throws on an empty list.
        pagamento.setTipoPagamento(venda.getVendaPagamentoList().get(0).getTipoPagamento());
        pagamento.coletarDadosCartao(venda.getVendaPagamentoList().get(0));

        //setando valores para nota fiscal
        vendaFiscal.setVendaProdutoList(new ArrayList<>());
        vendaFiscal.setVendaPagamentoList(new ArrayList<>());
        vendaFiscal.setVendaProdutoList(produtos);
        vendaFiscal.calculoValorTotalProcessado();
        vendaFiscal.totalizaVenda();
        pagamento.setValor(vendaFiscal.getValorTotalProcessado());

        vendaFiscal.adicionarPagamento(pagamento);
        return vendaFiscal;
    }
}
