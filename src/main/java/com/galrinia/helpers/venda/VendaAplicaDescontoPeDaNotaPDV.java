/*
 * Applies a whole-sale discount to a PDV sale. aplicarDesconto runs the value-then-percentage
 * checks, with an authorization dialog when a limit is exceeded, and hands the split over the
 * items to NFeRateioDescOutro.aplicar4Venda with zero as its third argument. finalizar
 * recalculates the sale, refreshes the sales table, closes the discount and payment forms and
 * calls VendaInformarPagamentoPDV. No state is kept between calls.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormDescontoPagamentoVendaPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDVSelecaoTipoPagamento;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;

public class VendaAplicaDescontoPeDaNotaPDV {

    /**
     * When validation by value is on, only the value limit is checked; otherwise the percentage
     * limit is checked if enabled. A refused authorization changes nothing.
     */
    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {

        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        // The limit rate is taken on the total minus the waiter payment.
        BigDecimal valor = venda.getValorTotal().subtract(venda.getValorPagamentoGarcom());
        BigDecimal valorPorcentagemDesconto = calculaPorcentagem.regraDeTresUp(valor, desconto);

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarDescontoPorValor()) {
            if (desconto.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getValorDesocntoValidar()) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, desconto)) {
                    processarDesconto(venda, desconto);
                }
            } else {
                processarDesconto(venda, desconto);
            }
        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
            if (valorPorcentagemDesconto.compareTo(valorPorcentagemMaximaDesconto(venda)) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, desconto)) {
                    processarDesconto(venda, desconto);
                }
            } else {
                processarDesconto(venda, desconto);
            }
        } else {
            processarDesconto(venda, desconto);
        }
    }

    /**
     * Client percentage when the client has its own discount flag; company limit otherwise,
     * including when there is no client.
     */
    private static BigDecimal valorPorcentagemMaximaDesconto(Venda venda) {
        if (venda.getCliente() != null) {
            if (venda.getCliente().getPorcentagemDescontoVenda()) {
                return venda.getCliente().getValorPorcentagemDescontoVenda();
            } else {
                return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
            }
        }
        return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
    }

    private static void processarDesconto(Venda venda, BigDecimal desconto) {
        // Set only when the discount is applied. Greater than zero sets the flag; zero or
        // negative clears it.
        if (desconto.compareTo(BigDecimal.ZERO) == 1) {
            venda.setAplicadoDescontoPdv(true);
        } else {
            venda.setAplicadoDescontoPdv(false);
        }

        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), desconto, BigDecimal.ZERO);
        finalizar(venda);
    }

    /**
     * Applies the split with no limit check and without setting the applied-discount flag, then
     * refreshes the sales table and stays on the current screen.
     */
    public static void aplicarDescontoFrentePDV(Venda venda, BigDecimal desconto) {
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), desconto, BigDecimal.ZERO);
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();
    }

    private static void finalizar(Venda venda) {
        // Totals are recalculated from the items before the table is refreshed and the forms are
        // closed.
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();
        FormDescontoPagamentoVendaPDV.getInstancia().fecharFormulario();
        // Closes the payment form matching the shortcut setting before VendaInformarPagamentoPDV
        // is called with the sales table.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()) {
            FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().fecharFormulario();
        } else {
            FormFormaPagamentoPDV.getInstancia().fecharFormulario();
        }
        VendaInformarPagamentoPDV.informar(venda, FormVendaTabela.getInstancia());
    }

}
