/*
 * Applies a surcharge to a sale's items and refreshes the pre-sale or PDV screen.
 * aplicarAcrescimo, aplicarAcrescimoPorcentagem and aplicarAcrescimoPDV spread the amount with
 * NFeRateioDescOutro.aplicar4Venda using a zero discount. They then pass the sale to finalizar
 * (pre-sale) or processar (PDV), which recompute totals, set the form's vendaOperacao, close the
 * open payment form and prompt for payment again. aplicarAcrescimoPDVLimpo stops after recomputing
 * and hands the sale to setarVendaSalvaMesa, and aplicarAcrescimoSimples sets per-item surcharges
 * itself and updates no form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormDescontoPagamentoVendaPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDVSelecaoTipoPagamento;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class VendaAplicaAcrescimoEmItens
{
    public static void aplicarAcrescimo(Venda venda, BigDecimal acrescimo) {

        // The amount is passed as a fixed value, with zero as the discount argument.
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, acrescimo);
        finalizar(venda);
    }

    public static void aplicarAcrescimoPorcentagem(Venda venda, BigDecimal acrescimo) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        // The entered value is turned into an amount by calculaValorPorcentagem, using the sale
        // total as the base, before it is spread.
        BigDecimal valorAcrescimo = calculadora.calculaValorPorcentagem(venda.getValorTotal(), acrescimo);

        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, valorAcrescimo);
        finalizar(venda);
    }

    /**
     * Recomputes the total, then item discounts and surcharges, and only then shows the sale and
     * asks for payment again.
     */
    private static void finalizar(Venda venda){
        venda.calculaTotal();

        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        // Assigned before listing and totalling so the grid and total read this sale.
        FormPreVenda.getInstancia().vendaOperacao = venda;
        FormPreVenda.getInstancia().listarItensGrade();
        FormPreVenda.getInstancia().informaTotal();

        FormPagamentoPreVenda.getInstancia().fecharFormulario();

        // Payment is requested again only after the payment form is closed, using the form's
        // osPrisma and the form itself.
        VendaInformarPagamentoPreVenda.informar(venda, FormPreVenda.getInstancia().osPrisma , FormPreVenda.getInstancia());
    }

    public static void aplicarAcrescimoPDV(Venda venda, BigDecimal acrescimo) {
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, acrescimo);
        processar(venda);
    }

    /**
     * Unlike finalizar, this path does not recompute item discounts.
     */
    private static void processar(Venda venda) {

        venda.calculaTotal();

        venda.calcularAcrescimosDosProdutos();
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();

        FormDescontoPagamentoVendaPDV.getInstancia().fecharFormulario();

        // The configuration flag picks which of the two payment forms is open, and only that one
        // is closed.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()) {
            FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().fecharFormulario();
        } else {
            FormFormaPagamentoPDV.getInstancia().fecharFormulario();
        }

        VendaInformarPagamentoPDV.informar(venda, FormVendaTabela.getInstancia() );
    }

    /**
     * Same percentage spread as the pre-sale path, but no form is closed and no payment is
     * requested; the sale goes to setarVendaSalvaMesa.
     */
    public static void aplicarAcrescimoPDVLimpo(Venda venda, BigDecimal acrescimo) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        BigDecimal valorAcrescimo = calculadora.calculaValorPorcentagem(venda.getValorTotal(), acrescimo);

        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, valorAcrescimo);
        venda.calculaTotal();
        venda.calcularAcrescimosDosProdutos();
        
        FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
    }

    public static void aplicarAcrescimoSimples(Venda venda, BigDecimal valorPorcentagemAcrescimos) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        // For each item the total is recomputed first, the percentage is applied to it, and only
        // the added part (result minus item total) is stored as its surcharge.
        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(produtoDaVenda.getValorTotal() , valorPorcentagemAcrescimos);
            produtoDaVenda.setValorAcrescimos( valor.subtract(produtoDaVenda.getValorTotal()));
        });

        // Only totals are recomputed; item discounts are left as they were.
        venda.calculaTotal();
    }
}
