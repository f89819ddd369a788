/*
 * Reduces a sale to its SERVICO items for a services-only fiscal note, changing the passed sale in
 * place and returning it. A sale with no services stops with a NegocioException before anything is
 * changed. The single replacement payment copies only the first original payment's type, not its
 * card data, and takes the recomputed processed total.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VendaSoServico {

    public static Venda processar(Venda venda) {
        Venda vendaFiscal = new Venda();
        vendaFiscal = venda;

        //coleta somente os serviços
        List<VendaProduto> produtos = venda.getVendaProdutoList().stream().filter(v -> v.getProduto().getTipoItem().equals(ETipoItem.SERVICO)).collect(Collectors.toList());

        if (produtos.isEmpty()) {
            throw new NegocioException("Venda somente com produtos.");            
        }

        //processando o array
        vendaFiscal.calculaTotal();

        VendaPagamento pagamento = new VendaPagamento();
        // This needs at least one original payment, since get(0) fails on an empty list.
        pagamento.setTipoPagamento(venda.getVendaPagamentoList().get(0).getTipoPagamento());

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
