/*
 * Spreads a whole-order discount amount over the items of the order open on
 * FormPrismaOrdemServico. First it computes what percentage the amount is of the sum of launched
 * items. That percentage is checked against the system's general maximum when that check is
 * enabled, and rejected with a message if exceeded. Otherwise it is checked against the company
 * limit when one is set, and asking for authorization is required above it. With neither limit
 * active, the discount is applied directly. processarDesconto spends the amount held in the static
 * total item by item, and finalizar recalculates the order and refreshes the form.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.ordemservico.FormDescontoAcrescimoOrdemServico;
import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OrdemServicoAplicarDescontoPeDaNota {
    /**
     * Static state holding the discount amount still to distribute; it is assigned right before
     * processarDesconto and reduced as items absorb discount.
     */
    private static BigDecimal total = BigDecimal.ZERO;

    public static void aplicarDesconto(BigDecimal desconto) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // Despite its name, valorDesconto is a percentage: it is compared with percentage limits
        // and shown followed by a percent sign.
        BigDecimal valorDesconto = calculadora.porcentagemValorTotalHALF_DOWN(FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.somarItensLancados(),
                desconto);
        /**
         * VALIDAR MÁXIMO DE DESCONTO PERMITIDOS
         */
        if (FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
            // At or below the maximum: a discount equal to the maximum is allowed.
            if (valorDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
                // The amount is stored only on the accepted branch; a rejected discount leaves
                // total and the order untouched and the dialog open.
                total = desconto;
                processarDesconto(FormPrismaOrdemServico.getInstancia().ordemServicoOperacao);
            } else {
                MensagemUtil.mensagemGrande("<html><h1>O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.</h1></html>" +
                        "\n<html><h1>Verifique item a item o valor de desconto.</h1></html>\n<html><h1>Valor do desconto "+valorDesconto.setScale(2, RoundingMode.HALF_DOWN)+"%</h1></html>\n" +
                        "<html><h1>Máximo permitido é de no máximo" + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2).toString() + "%</h1></html>");
            }
        }else{
            // Set before the company-limit check, so if authorization is refused, total keeps this
            // amount but no item changes.
            total = desconto;
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
                if (valorDesconto.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()) > 0) {
                    // Above the company limit, the discount applies only when confirmarAutorizacao
                    // returns true.
                    if (ChamarDialog.confirmarAutorizacao()) {
                        processarDesconto(FormPrismaOrdemServico.getInstancia().ordemServicoOperacao);
                    }
                } else
                    processarDesconto(FormPrismaOrdemServico.getInstancia().ordemServicoOperacao);
            }else
                processarDesconto(FormPrismaOrdemServico.getInstancia().ordemServicoOperacao);
        }
    }

    private static void processarDesconto(OrdemServico ordemServico) {

        // Items are consumed in list order. For example, with 150 to spread over items worth 100
        // (quantity 2) and 80 (quantity 1), the first gets 50.00 per unit and the remainder drops
        // to 50. The second then gets 50.00 and the loop ends.
        for (OrdemServicoItem produto : ordemServico.getServicos()) {
            BigDecimal valorProduto = produto.valorTotalAcrescimosDesconto();
            if (total.compareTo(valorProduto) > 0) {
                // When the remainder exceeds the item's value, the whole value is taken as the
                // per-unit discount at two decimals; a zero quantity would make divide throw
                // ArithmeticException.
                produto.setDesconto(valorProduto.divide(produto.getQuantidade(), 2, RoundingMode.HALF_DOWN));
                produto.calcularValorTotalProdutoQuantidade();
            } else if (total.compareTo(valorProduto) <= 0) {
                // The remainder fits in this item, so it is all placed here and the loop stops
                // before the subtraction below.
                produto.setDesconto(total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_DOWN));
                produto.calcularValorTotalProdutoQuantidade();
                break;
            }
            total = total.subtract(valorProduto);
        }

        finalizar(ordemServico);
    }

    private static void finalizar(OrdemServico ordemServico) {
        // The order is recalculated before it is put back on the form, so the grid and total drawn
        // afterwards show the discounted values.
        ordemServico.calculaTotal();
        ordemServico.somarItens();
        ordemServico.trabalharDescontoAcrescimos();
        FormPrismaOrdemServico.getInstancia().ordemServicoOperacao = ordemServico;

        FormDescontoAcrescimoOrdemServico.getInstancia().fecharFormulario();
        FormPrismaOrdemServico.getInstancia().listarItensGrade();
        FormPrismaOrdemServico.getInstancia().informaTotal();
    }

}
