/*
 * Spreads an increment over the items of a sale and continues the payment flow. The spreading is
 * done by NFeRateioDescOutro.aplicar4Venda with a zero discount. aplicarAcrescimo and
 * aplicarAcrescimoPDV receive an amount, while aplicarAcrescimoPorcentagem and
 * aplicarAcrescimoPDVLimpo first turn a percentage of the sale total into an amount. finalizar
 * continues on the pre-sale payment screen and processar on the PDV table screen.
 * aplicarAcrescimoSimples works differently: it sets each item's increment from a percentage and
 * touches no screen.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormDescontoPagamentoVendaPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class VendaAplicaAcrescimoEmItens {

    public static void aplicarAcrescimo(Venda venda, BigDecimal acrescimo, TelaDeVendas tela, TelaComPesquisaCliente telaCliente){
        // A zero discount is passed so that only the increment is spread over the items.
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, acrescimo);

        finalizar(tela, telaCliente, venda);
    }

    public static void aplicarAcrescimoPorcentagem(Venda venda, BigDecimal acrescimo, TelaDeVendas tela, TelaComPesquisaCliente telaCliente){
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        // The percentage is taken from the sale's current stored total, before any new increment
        // is added.
        BigDecimal valorAcrescimo = calculadora.calculaValorPorcentagem(venda.getValorTotal(), acrescimo);

        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, valorAcrescimo);

        finalizar(tela, telaCliente, venda);
    }

    /**
     * The totals are recalculated before the screen reads them, and the payment form is closed
     * before VendaInformarPagamentoPreVenda opens the payment step again.
     */
    private static void finalizar(TelaDeVendas tela, TelaComPesquisaCliente telaCliente, Venda venda) {
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        tela.atualizarDados(venda);
        FormPagamentoPreVenda.getInstancia().fechar();

        VendaInformarPagamentoPreVenda.informar(venda, tela, telaCliente);
    }

    public static void aplicarAcrescimoPDV(TelaDeVendas tela, TelaComPesquisaCliente telaCliente, Venda venda, BigDecimal acrescimo){

        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, acrescimo);

        processar(venda, tela, telaCliente);
    }

    private static void processar(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        venda.calculaTotal();
        venda.calcularAcrescimosDosProdutos();

        // The table form's sale reference is set first, because the item listing and the total are
        // read from it.
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();

        FormDescontoPagamentoVendaPDV.getInstancia().fechar();
        FormFormaPagamentoPDV.getInstancia().fechar();

        VendaInformarPagamentoPDV.informar(venda, tela, telaCliente);
    }

    /**
     * Unlike processar, this closes no screen and opens no payment step; the sale goes straight to
     * setarVendaSalvaMesa.
     */
    public static void aplicarAcrescimoPDVLimpo(Venda venda, BigDecimal acrescimo) {

        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        BigDecimal valorAcrescimo = calculadora.calculaValorPorcentagem(venda.getValorTotal(), acrescimo);

        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, valorAcrescimo);

        venda.calculaTotal();
        venda.calcularAcrescimosDosProdutos();

        // Continua o fluxo da venda
        FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);

    }

    public static void aplicarAcrescimoSimples(Venda venda, BigDecimal valorPorcentagemAcrescimos) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(produtoDaVenda.getValorTotal(), valorPorcentagemAcrescimos);
            // Each item's earlier increment is replaced by the difference between
            // calculaPorcentagemSomando's result and the item total; if that result is 220 for a
            // total of 200, the increment becomes 20.
            produtoDaVenda.setValorAcrescimos(valor.subtract(produtoDaVenda.getValorTotal()));
        });
        venda.calculaTotal();
    }

}
