/*
 * Turns a sale into a single-item meal voucher sale priced at the given total, keeping its first
 * payment.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class VendaCriarCupomRefeicao {

    public Venda criar(Venda venda, String descricao, BigDecimal quantidade, BigDecimal total) {

        Venda refeicao = new Venda();
        // The first payment is taken before the payment list is replaced, so it survives and is
        // added back below.
        VendaPagamento pagamento = venda.getVendaPagamentoList().get(0);

        // refeicao now refers to the passed sale itself, so every change below applies to the
        // caller's object and the same instance is returned.
        refeicao = venda;
        refeicao.setId(null);
        refeicao.setVendaProdutoList(new ArrayList<>());
        refeicao.setServicos(new ArrayList<>());
        refeicao.setProdutos(new ArrayList<>());
        refeicao.setVendaPagamentoList(new ArrayList<>());
        refeicao.setContasReceber(new ArrayList<>());
        refeicao.setCliente(venda.getCliente());
        refeicao.criarClienteDaVenda();
        refeicao.setObservacao(venda.getObservacao());
        // The unit price is truncated to five decimals; for example, 10 over 3 gives 3.33333.
        BigDecimal valorUnidade = total.divide(quantidade, 5, RoundingMode.DOWN);

        VendaCriarProdutoRefeicao vendaCriarProdutoRefeicao = new VendaCriarProdutoRefeicao();
        vendaCriarProdutoRefeicao.criar(venda, descricao, quantidade, valorUnidade, total);

        // Reads the processed total before it is overwritten with total just below.
        VendaCriarTipoPagamentoCupomRefeicao.criar(venda, venda.getValorTotalProcessado(), pagamento);
        refeicao.adicionarPagamento(pagamento);

        venda.setValorTotal(total);
        venda.setValorTotalProcessado(total);
        venda.setValorAcrescimento(BigDecimal.ZERO);
        venda.setValorDesconto(BigDecimal.ZERO);
        
        return refeicao;

    }
}
