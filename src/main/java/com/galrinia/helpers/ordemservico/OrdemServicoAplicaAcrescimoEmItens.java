/*
 * Applies a percentage surcharge to every item of the order open on FormPrismaOrdemServico. For
 * each item, the line total is recalculated and the unit total is passed with the percentage to
 * calculaPorcentagemSomando. The difference from the unit total is stored as the item's surcharge.
 * Afterwards the grid is refreshed, the discount/surcharge dialog is closed and the total display
 * is updated.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.ordemservico.FormDescontoAcrescimoOrdemServico;
import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class OrdemServicoAplicaAcrescimoEmItens {
    public static void aplicarAcrescimo(BigDecimal acrescimo){
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.getServicos().stream().forEach(item->{
            // Recomputed first so totalCalculadoUnidade reflects the item's current state before
            // the percentage is applied.
            item.calcularValorTotalProdutoQuantidade();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(item.totalCalculadoUnidade(), acrescimo);
            item.setAcrescimo(valor.subtract(item.totalCalculadoUnidade()));
            // Recomputed again so the line total includes the surcharge just set.
            item.calcularValorTotalProdutoQuantidade();

        });
        FormPrismaOrdemServico.getInstancia().listarItensGrade();
        FormDescontoAcrescimoOrdemServico.getInstancia().fecharFormulario();
        FormPrismaOrdemServico.getInstancia().informaTotal();
    }
}
