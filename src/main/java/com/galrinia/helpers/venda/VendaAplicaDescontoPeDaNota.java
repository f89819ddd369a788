/*
 * Applies a discount given as an amount for the whole pre-sale. regraDeTresUp converts the amount,
 * against the sale total, into the rate that each item's discount calculation uses. The checks run
 * in this order: a company value limit on the amount; otherwise a rule that the amount stay below
 * total plus increase, then the system maximum or the company percentage limit. After the items
 * are updated, finalizar recalculates the sale and opens the budget or sale payment step, then
 * refreshes the pre-sale form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class VendaAplicaDescontoPeDaNota {

    private static BigDecimal total = BigDecimal.ZERO;
    
    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {
        
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // The percentage limits below compare this derived value, while the value limit compares
        // the amount itself.
        BigDecimal valorDesconto = calculadora.porcentagemValorTotal(venda.getValorTotal(), desconto);
        
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarDescontoPorValor()) {
            if (desconto.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getValorDesocntoValidar()) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, desconto)) {
                    processarDesconto(desconto, venda);
                }
            } else {
                processarDesconto(desconto, venda);
            }
        } else {
            // An amount equal to or above total plus increase is refused; with a total of 100 and
            // an increase of 5, 104.99 passes and 105 shows the message. This check runs only when
            // value validation is off.
            if (desconto.compareTo(venda.getValorTotal().add(venda.getValorAcrescimento())) < 0) {
                
                if (FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
                    if (valorDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
                        processarDesconto(desconto, venda);
                    } else {
                        MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.<br/>Verifique item a item o valor de desconto.<br/>Máximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2).toString() + "%");
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
                        if (valorDesconto.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()) > 0) {
                            if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, desconto)) {
                                processarDesconto(desconto, venda);
                            }
                        } else {
                            processarDesconto(desconto, venda);
                        }
                    } else {
                        processarDesconto(desconto, venda);
                    }
                }
                
            } else {
                MensagemUtil.mensagemGrande("Desconto maior ou igual ao valor total da venda");
            }
        }
    }

    private static void processarDesconto(BigDecimal desconto, Venda venda) {
        total = desconto;
        
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // The rate is derived once from the sale total read before item totals are refreshed, and
        // then applied to each item.
        BigDecimal valorPorcentagemDesconto = calculadora.regraDeTresUp(venda.getValorTotal(), desconto);
        
        // map refreshes each item total from quantity so forEach reads the current value when
        // storing the discount as total minus reduced value.
        venda.getVendaProdutoList().stream().map((produto) -> {
            produto.calcularValorTotalProdutoQuantidadePrevenda();
            return produto;
        }).forEach((produto) -> {
            BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produto.getValorTotal(), valorPorcentagemDesconto);
            produto.setValorDesconto(produto.getValorTotal().subtract(valor));
        });
        
        finalizar(venda);
    }
    
    private static void finalizar(Venda venda){
        
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        
        // Budgets are marked ORCAMENTO and go to the budget payment step; other sales go to the
        // pre-sale payment step. The pre-sale form is given the sale and redrawn only after that
        // call.
        if (venda.isOrcamento()) {
            venda.setTipoVenda(ETipoVenda.ORCAMENTO);
            OrcamentoInformarPagamentoPreVenda.informar(venda, FormPreVenda.getInstancia());
        } else {
            VendaInformarPagamentoPreVenda.informar(venda, FormPreVenda.getInstancia().osPrisma, FormPreVenda.getInstancia());
        }
        
        FormPreVenda.getInstancia().vendaOperacao = venda;
        FormPreVenda.getInstancia().listarItensGrade();
        FormPreVenda.getInstancia().informaTotal();
    }
    
}
