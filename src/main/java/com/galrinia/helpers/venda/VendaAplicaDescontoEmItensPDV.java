/*
 * Applies a percentage discount to every item of a sale on the PDV sale table. Three checks are
 * tried in a fixed order: a company value limit on the discount amount, then a system-wide maximum
 * percentage, then a company percentage limit. Only the first check that is switched on is
 * applied. The value and company percentage checks ask for authorization when exceeded, while the
 * system maximum just shows a message. aplicarDescontoSimples does the same per-item calculation
 * with no authorization, flag or form updates.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaDescontoEmItensPDV {

    public static void aplicarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // The discount amount is computed from the sale total before any check, but only the
        // value-limit branch reads it.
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
            if (FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
                // Equality with the maximum is allowed; with a maximum of 15, 15 passes and 15.01
                // shows the message with nothing applied and no authorization offered.
                if (valorPorcentagemDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
                    processarDesconto(venda, valorPorcentagemDesconto);
                } else {
                    // Both percentages are rounded to two decimals for display.
                    MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.\nVerifique item a item o valor de desconto.\nMáximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2, RoundingMode.HALF_DOWN).toString() + "%\nO valor do desconto é de " + valorPorcentagemDesconto.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ",") + "%");
                }
            } else {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
                    // This limit is always the company one, whereas VendaAplicaDescontoEmItens may
                    // use a customer's limit.
                    if (valorPorcentagemDesconto.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()) > 0) {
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
    }

    private static void processarDesconto(Venda venda, BigDecimal desconto) {
        // The flag is set only when the discount is applied.
        if (desconto.compareTo(BigDecimal.ZERO) == 1) {
            venda.setAplicadoDescontoPdv(true);
        } else {
            venda.setAplicadoDescontoPdv(false);
        }

        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        
        venda.getVendaProdutoList().stream().forEach((produtoDaVenda) -> {
            // The item total is refreshed from quantity before the discount is taken, so the
            // stored discount is the total minus the reduced value for the current quantity.
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), desconto);
            produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(valor));
        });
        
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();
        
        // After the table is redrawn, the payment form closes, the money discount field shows the
        // sale discount with two decimals and a comma, and the payment step reopens for the sale
        // now held by the table form.
        FormFormaPagamentoPDV.getInstancia().fecharFormulario();
        
        FormVendaTabela.txtDescontoDinheiro.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        VendaInformarPagamentoPDV.informar(
                FormVendaTabela.getInstancia().vendaOperacao, 
                FormVendaTabela.getInstancia()
        );
    }
    
    /**
     * Only the system maximum percentage is checked, allowing equality; when exceeded the message
     * is shown and the sale is unchanged. Only calculaTotal runs afterwards, so the sale's
     * discount and increase sums are not recalculated and no form is refreshed.
     */
    public static void aplicarDescontoSimples(Venda venda, BigDecimal valorPorcentagemDesconto) {
        if (FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
            if (valorPorcentagemDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
                CalculaPorcentagem calculadora = new CalculaPorcentagem();
                
                venda.getVendaProdutoList().stream().forEach((produtoDaVenda) -> {
                    produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                    BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), valorPorcentagemDesconto);
                    produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(valor));
                });
                
                venda.calculaTotal();
            } else {
                MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.\nVerifique item a item o valor de desconto.\nMáximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2, RoundingMode.HALF_DOWN).toString() + "%\nO valor do desconto é de " + valorPorcentagemDesconto.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ",") + "%");
            }
        } else {
            // With no system maximum the discount is applied unconditionally, with no
            // authorization step.
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
                
            venda.getVendaProdutoList().stream().forEach((produtoDaVenda) -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), valorPorcentagemDesconto);
                produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(valor));
            });

            venda.calculaTotal();
        }
    }
    
}
