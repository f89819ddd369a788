/*
 * Applies a percentage to every item of the order open on FormPrismaOrdemServico and stores the
 * result as each item's discount. For each item, the discount is the result of
 * calculaPorcentagemSomando on the unit total minus that unit total, the same computation the
 * surcharge helper uses. Afterwards the grid is refreshed, the dialog is closed and the total
 * display is updated.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.ordemservico.FormDescontoAcrescimoOrdemServico;
import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class OrdemServicoAplicaDescontoEmItens {
    public static void aplicarDesconto(BigDecimal desconto){
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.getServicos().stream().forEach(item->{
            // The first recompute makes the unit total current; the second, after setDesconto,
            // folds the discount into the line total.
            item.calcularValorTotalProdutoQuantidade();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(item.totalCalculadoUnidade(), desconto);
            item.setDesconto(valor.subtract(item.totalCalculadoUnidade()));
            item.calcularValorTotalProdutoQuantidade();

        });
        FormPrismaOrdemServico.getInstancia().listarItensGrade();
        FormDescontoAcrescimoOrdemServico.getInstancia().fecharFormulario();
        FormPrismaOrdemServico.getInstancia().informaTotal();
    }
}
