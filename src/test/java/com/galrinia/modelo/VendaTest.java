/*
 * Builds Venda objects in memory from the item and pagamento helpers, with no database. The tests
 * check the sale total, payment sums, the remaining balance, commission on a closed sale,
 * installment splitting and removal of a partial payment.
 */
package com.galrinia.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

/** The sale totals (chain of helpers.venda operations) and the payments of a Venda. */
public class VendaTest {

    /**
     * Values come in as strings so each BigDecimal keeps the exact decimals given, with no binary
     * rounding.
     */
    private static VendaProduto item(String preco, String quantidade, String desconto, String acrescimo, boolean bonificacao) {
        Produto produto = new Produto();
        produto.setInformarTamanhoDuranteVenda(false);
        VendaProduto item = new VendaProduto();
        item.setProduto(produto);
        item.setPrecoUnidade(new BigDecimal(preco));
        item.setQuantidade(new BigDecimal(quantidade));
        item.setValorDesconto(new BigDecimal(desconto));
        item.setValorAcrescimos(new BigDecimal(acrescimo));
        item.setBonificacao(bonificacao);
        return item;
    }

    /**
     * The EFormaPagamento at the end of this chain (VendaPagamento, TipoPagamento, FormaPagamento)
     * is what the sale reads to tell cash from credit.
     */
    private static VendaPagamento pagamento(EFormaPagamento forma, String valor) {
        FormaPagamento formaPagamento = new FormaPagamento();
        formaPagamento.setFormaNFe(forma);
        TipoPagamento tipo = new TipoPagamento();
        tipo.setFormaPagamento(formaPagamento);
        VendaPagamento pagamento = new VendaPagamento();
        pagamento.setTipoPagamento(tipo);
        pagamento.setValor(new BigDecimal(valor));
        return pagamento;
    }

    /**
     * compareTo ignores scale, so "35.00" matches 35 or 35.000; the message shows both values on
     * failure.
     */
    private static void igual(String esperado, BigDecimal valor) {
        assertEquals(esperado + " <> " + valor, 0, new BigDecimal(esperado).compareTo(valor));
    }

    @Test
    public void totalSomaItensTiraBonificadosEAplicaDescontoEAcrescimo() {
        Venda venda = new Venda();
        venda.getVendaProdutoList().add(item("10.00", "3", "0", "0", false));
        venda.getVendaProdutoList().add(item("2.50", "2", "0", "0", false));
        venda.getVendaProdutoList().add(item("99.00", "1", "0", "0", true));
        // 10.00×3 + 2.50×2 = 35.00; the bonus item at 99.00 is left out.
        igual("35.00", venda.totalVendaTotalizada());

        venda.getVendaProdutoList().get(1).setValorDesconto(new BigDecimal("1.00"));
        // A 1.00 discount on the second item gives 34.00; a 2.00 surcharge on the first then gives
        // 36.00, and removing the discount gives 37.00.
        igual("34.00", venda.totalVendaTotalizada());

        venda.getVendaProdutoList().get(0).setValorAcrescimos(new BigDecimal("2.00"));
        igual("36.00", venda.totalVendaTotalizada());

        venda.getVendaProdutoList().get(1).setValorDesconto(BigDecimal.ZERO);
        igual("37.00", venda.totalVendaTotalizada());
    }

    @Test
    public void pagamentosSeparamAVistaDoCreditoEOSaldoNaoFicaNegativo() {
        Venda venda = new Venda();
        venda.getVendaProdutoList().add(item("50.00", "1", "0", "0", false));
        venda.adicionarPagamento(pagamento(EFormaPagamento.DINHEIRO, "20.00"));
        venda.adicionarPagamento(pagamento(EFormaPagamento.CREDITO_LOJA, "10.00"));

        // 20.00 cash + 10.00 store credit = 30.00, and each kind is also summed on its own.
        igual("30.00", venda.somaPagamento());
        igual("20.00", venda.somaPagamentoAvista());
        igual("10.00", venda.somaPagamentoCredito());
        assertTrue(venda.isPagamentoCredito());
        // 50.00 − 30.00 = 20.00 still to pay. A further 20.00 does not exceed that, while 20.01
        // does.
        igual("20.00", venda.retornarTotalParaPagamento());
        assertFalse(venda.pagamentosMaiorTotalVenda(new BigDecimal("20.00")));

        assertTrue(venda.pagamentosMaiorTotalVenda(new BigDecimal("20.01")));
        venda.adicionarPagamento(pagamento(EFormaPagamento.PIX, "25.00"));
        // A 25.00 PIX takes payments to 55.00 against a 50.00 total, and the remainder is held at
        // 0 rather than −5.00.
        igual("0", venda.retornarTotalParaPagamento());
    }

    @Test
    public void comissaoDaVendaFechadaNaoSomaDeNovoACadaLeitura() {
        Venda venda = new Venda();
        VendaProduto produto = item("10.00", "1", "0", "0", false);
        produto.setValorTotal(new BigDecimal("10.00"));
        produto.setValorPorcentagemVenda(new BigDecimal("3"));
        venda.getVendaProdutoList().add(produto);
        venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);

        // 3% of 10.00 = 0.300, read twice: a second read of a FECHADA sale must not give 0.600.
        igual("0.300", venda.getValorPorcentagemVendaProduto());
        igual("0.300", venda.getValorPorcentagemVendaProduto());
    }

    @Test
    public void parcelasSomamOValorCobradoEAUltimaLevaOResto() {
        TipoPagamento tipo = pagamento(EFormaPagamento.CARTAO_DE_CREDITO, "0").getTipoPagamento();
        tipo.setDividir(3);
        // 100.00 over 3: the first two installments are 33.33 and the last takes the 0.01
        // remainder as 33.34.
        List<FormaPagamentoDivisao> parcelas = tipo.divisoes(new BigDecimal("100.00"));

        igual("33.33", parcelas.get(0).getValor());
        igual("33.34", parcelas.get(2).getValor());
        igual("100.00", parcelas.stream().map(FormaPagamentoDivisao::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    @Test
    public void removerUmPagamentoParcialNaoGravadoMantemOsOutros() {
        Venda venda = new Venda();
        TipoPagamento tipo = pagamento(EFormaPagamento.DINHEIRO, "0").getTipoPagamento();
        // Neither partial payment has an id set; removing the first must leave the second in
        // place.
        VendaPagamentoParcial primeiro = new VendaPagamentoParcial();
        primeiro.setTipoPagamento(tipo);
        primeiro.setValor(new BigDecimal("10.00"));
        VendaPagamentoParcial segundo = new VendaPagamentoParcial();
        segundo.setTipoPagamento(tipo);
        segundo.setValor(new BigDecimal("20.00"));
        venda.getPagamentoParciais().add(primeiro);
        venda.getPagamentoParciais().add(segundo);

        venda.removerPagamentoParcial(primeiro);

        assertEquals(1, venda.getPagamentoParciais().size());
        igual("20.00", venda.getPagamentoParciais().get(0).getValor());
    }
}
