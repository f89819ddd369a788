/*
 * Reverses the waiter fee on a sale. For each item, it recomputes the item total, takes the amount
 * calculaValorPorcentagemReal gives for that total and the configured rate, and subtracts it from
 * the item's acrescimos. It then recomputes the sale totals and clears the paid flag. remover
 * shows a processing indicator, and a message when no fee was paid. removerSilecioso only prints
 * to the console in that case.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaRemoverTaxaGarcom {

    public static void remover(Venda venda) {
        ProcessandoRotina.exibir("Removendo taxa do garçom....");
        if (venda.getPagoTaxaGarcom()) {
           CalculaPorcentagem calculadora = new CalculaPorcentagem();
           venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                // Recomputed first, so the fee is taken from the current item total.
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                // The amount is rounded HALF_UP to two places; for example, 3.995 becomes 4.00
                // before it is subtracted.
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(
                    produtoDaVenda.getValorTotal(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()
                ).setScale(2, RoundingMode.HALF_UP);
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().subtract(valor));
            });
            // Sale totals are recomputed only after every item's acrescimos has been adjusted.
            venda.calculaTotal();
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.FALSE);
            ProcessandoRotina.fechar();
        } else {
        	ProcessandoRotina.fechar();
        	MensagemUtil.mensagemGrande("Venda sem pagamento de taxa de garçom");
        }
    }
    
    /**
     * Performs the same reversal with no indicator opened and no popup, although fechar is still
     * called after success.
     */
    public static void removerSilecioso(Venda venda) {
        if (venda.getPagoTaxaGarcom()) {
           CalculaPorcentagem calculadora = new CalculaPorcentagem();
           venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(
                    produtoDaVenda.getValorTotal(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()
                ).setScale(2, RoundingMode.HALF_UP);
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().subtract(valor));
            });
            venda.calculaTotal();
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.FALSE);
            ProcessandoRotina.fechar();
        } else {
        	 System.out.println("Venda sem pagamento de taxa de garçom"); 
        }
    }
}
