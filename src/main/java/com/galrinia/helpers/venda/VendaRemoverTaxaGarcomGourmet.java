/*
 * Reverses the waiter fee on a gourmet sale. For each item, it recomputes the item total, takes
 * the amount calculaValorPorcentagemReal returns for it and the configured rate, rounds it HALF_UP
 * to two places, and subtracts it from acrescimos. Afterwards the sale total is stored as the
 * processed total, the paid flag is cleared and the gourmet form is reset. remover shows a
 * processing indicator and warns when no fee was paid. removerSilecioso prints to the console
 * instead.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaRemoverTaxaGarcomGourmet {

    public static void remover(Venda venda) {
        ProcessandoRotina.exibir("Removendo taxa do garçom....");
        if (venda.getPagoTaxaGarcom()) {
           CalculaPorcentagem calculadora = new CalculaPorcentagem();
           venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                // Recomputing first makes the fee follow the current quantity and price.
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(
                    produtoDaVenda.getValorTotal(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()
                ).setScale(2, RoundingMode.HALF_UP);
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().subtract(valor));
            });
            // Unlike the plain variant, the value returned by calculaTotal is kept as the
            // processed total.
            venda.setValorTotalProcessado(venda.calculaTotal());
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.FALSE);
            // The form is cleared only after the fee flag is reset, just before the indicator
            // closes.
            FormGourmet.getInstancia().limparFormulario();
            ProcessandoRotina.fechar();
        } else {
        	ProcessandoRotina.fechar();
        	MensagemUtil.mensagemGrande("Venda sem pagamento de taxa de garçom");
        }
    }
    
    /**
     * Performs the same reversal and form reset without opening the indicator or showing a popup.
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
            venda.setValorTotalProcessado(venda.calculaTotal());
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.FALSE);
            FormGourmet.getInstancia().limparFormulario();
            ProcessandoRotina.fechar();
        } else {
        	 System.out.println("Venda sem pagamento de taxa de garçom"); 
        }
    }
}
