/*
 * Applies one discount percentage to every item of a sale, with entry points for the pre-sale
 * screen and for the PDV sale table. Each entry point may first check a limit from the company
 * configuration. Past that limit it continues only if ChamarDialog confirms authorization; a
 * refusal leaves the sale untouched. The per-item step stores each discount as item total minus
 * reduced value. Then it recalculates the sale's total, discounts and increases in that order, and
 * the matching form is given the sale and refreshed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormDescontoPagamentoVendaPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDVSelecaoTipoPagamento;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;

public class VendaAplicaDescontoEmItens {

    /**
     * With percentage limiting on, a percentage strictly above the limit needs authorization and
     * one equal to it passes; with a limit of 10, 10 goes straight through and 10.5 asks.
     */
    public static void aplicarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
            if (valorPorcentagemDesconto.compareTo(valorPorcentagemMaximaDesconto(venda)) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, valorPorcentagemDesconto)) {
                    seguirDesconto(venda, valorPorcentagemDesconto);
                }
            } else {
                seguirDesconto(venda, valorPorcentagemDesconto);
            }
        } else {
            seguirDesconto(venda, valorPorcentagemDesconto);
        }
    }
    
    private static void seguirDesconto(Venda venda, BigDecimal valorPorcentagemDesconto) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        
        venda.getVendaProdutoList().stream().forEach((produtoDaVenda) -> {
            // The item total is refreshed from quantity before the discount is taken; if
            // calculaPorcentagemSubtraindo returns 90 for a total of 100, the stored discount is
            // 10.
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), valorPorcentagemDesconto);
            produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(valor));
        });
        
        // The sale recalculations run only after every item has its new discount, so the sale sums
        // are built from the updated items.
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        
        // The pre-sale form is given this sale before redrawing its grid and total; then the
        // pre-sale payment form closes and the payment step is opened again for the same sale.
        FormPreVenda.getInstancia().vendaOperacao = venda;
        FormPreVenda.getInstancia().listarItensGrade();
        FormPreVenda.getInstancia().informaTotal();
        
        FormPagamentoPreVenda.getInstancia().fecharFormulario();
        VendaInformarPagamentoPreVenda.informar(venda, FormPreVenda.getInstancia().osPrisma, FormPreVenda.getInstancia());
    }
    
    /**
     * The customer's own limit is used only when the sale has a customer whose discount flag is
     * set; otherwise, including a sale with no customer, the company limit applies.
     */
    private static BigDecimal valorPorcentagemMaximaDesconto(Venda venda) {
        if (venda.getCliente() != null) {
            if (venda.getCliente().getPorcentagemDescontoVenda()) {
                return venda.getCliente().getValorPorcentagemDescontoVenda();
            } else {
                return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
            }
        } else {
            return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
        }
    }
    
    /**
     * When value validation is on, only the discount amount, computed from the sale total and the
     * percentage, is checked against the company value limit, and the percentage limit is skipped;
     * otherwise the same percentage rule as aplicarDesconto applies.
     */
    public static void aplicarDescontoPDV(Venda venda, BigDecimal valorPorcentagemDesconto) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        BigDecimal valorDesconto = calculadora.calculaValorPorcentagem(venda.getValorTotal(), valorPorcentagemDesconto);
        
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarDescontoPorValor()) {
            if (valorDesconto.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getValorDesocntoValidar()) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, valorPorcentagemDesconto)) {
                    processarDesconto(venda, valorPorcentagemDesconto);
                }
            } else {
                processarDesconto(venda, valorPorcentagemDesconto);
            }
        } else {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
                if (valorPorcentagemDesconto.compareTo(valorPorcentagemMaximaDesconto(venda)) > 0) {
                    if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, valorPorcentagemDesconto)) {
                        processarDesconto(venda, valorPorcentagemDesconto);
                    }
                } else {
                    processarDesconto(venda, valorPorcentagemDesconto);
                }
            } else {
                processarDesconto(venda, valorPorcentagemDesconto);
            }
        }
    }

    private static void processarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto) {
        // The flag is set only when the discount is applied. Only a strictly positive percentage
        // sets it.
        if (valorPorcentagemDesconto.compareTo(BigDecimal.ZERO) == 1) {
            venda.setAplicadoDescontoPdv(true);
        } else {
            venda.setAplicadoDescontoPdv(false);
        }

        // The discount is applied before the discount and payment forms close, and the payment
        // step is then reopened for the sale on the sale table.
        realizarDesconto(venda, valorPorcentagemDesconto);

        FormDescontoPagamentoVendaPDV.getInstancia().fecharFormulario();

        // Which payment form is closed depends on whether key shortcuts are enabled for payment.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()) {
            FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().fecharFormulario();
        } else {
            FormFormaPagamentoPDV.getInstancia().fecharFormulario();
        }

        VendaInformarPagamentoPDV.informar(venda, FormVendaTabela.getInstancia());
    }

    /**
     * Same authorization rule as aplicarDesconto, but it only recalculates the sale and redraws
     * the sale table; no form is closed and no payment step opens.
     */
    public static void aplicarDescontoPDVLimpo(Venda venda, BigDecimal valorPorcentagemDesconto) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
            if (valorPorcentagemDesconto.compareTo(valorPorcentagemMaximaDesconto(venda)) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, valorPorcentagemDesconto)) {
                    realizarDesconto(venda, valorPorcentagemDesconto);
                }
            } else {
                realizarDesconto(venda, valorPorcentagemDesconto);
            }
        } else {
            realizarDesconto(venda, valorPorcentagemDesconto);
        }
    }

    private static void realizarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        
        venda.getVendaProdutoList().stream().forEach((produtoDaVenda) -> {
            // Here processarDescontoAcrescimos runs on each item, instead of the quantity refresh
            // used elsewhere, before the item total is read.
            produtoDaVenda.processarDescontoAcrescimos();
            BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), valorPorcentagemDesconto);
            // The stored discount is the total minus the reduced value.
            produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(valor));
        });
        
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();
    }
    
}
