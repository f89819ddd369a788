/*
 * Applies the waiter fee to a sale and reopens it on the PDV screen. Both methods show a progress
 * notice, add a percentage-based surcharge to every item once, recompute the sale's totals and
 * mark the fee as paid. The first also records a breakdown text. The silent one only prints to the
 * console when the fee was already applied.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAdicionarTaxaGarcom {

    /**
     * Adds the waiter fee once per sale. Each item's surcharge grows by the configured percentage
     * of its total, rounded to the cent. When the fee is already paid, only a message is shown.
     */
    public static void adicionar(Venda venda) {
        ProcessandoRotina.exibir("Adicionando taxa do garçom....");
        if (!venda.getPagoTaxaGarcom()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                // Each item's total is recomputed first so the fee uses its current value.
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                // The percentage result is rounded half up to cents: 3.335 becomes 3.34 and 3.334
                // becomes 3.33.
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()).setScale(2, RoundingMode.HALF_UP);
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().add(valor));
            });
            // Totals are recomputed after every surcharge changes, before the breakdown text reads
            // them.
            venda.calculaTotal();
            venda.calcularAcrescimosDosProdutos();        
            // The breakdown lists the sale total, the percentage truncated to two decimals, the
            // surcharge and their sum.
            venda.setObservacaoTaxaGarcom("Valor total da comanda " + CampoUtil.converteBigDecimal2String(venda.getValorTotal()) + "\n" + " Taxa Garçom (" + FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom().setScale(2, RoundingMode.DOWN).toString() + "%) " + CampoUtil.converteBigDecimal2String(venda.getValorAcrescimento()) + "\n" + " Valor Total conta " + CampoUtil.converteBigDecimal2String(venda.getValorTotal().add(venda.getValorAcrescimento())));
            // Setting the flag makes later calls take the else branch.
            venda.setPagoTaxaGarcom(Boolean.TRUE);
            FormVendaTabela.getInstancia().abreVenda();
            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
            // The progress notice opened at the start is closed on both branches.
            ProcessandoRotina.fechar();
        } else {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Venda já com pagamento de taxa de garçom");
        }
    }

    /**
     * Same steps as adicionar without the breakdown text; an already-paid fee is only reported on
     * standard output.
     */
    public static void adicionarSilencioso(Venda venda) {
        ProcessandoRotina.exibir("Adicionando taxa do garçom....");
        if (!venda.getPagoTaxaGarcom()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()).setScale(2, RoundingMode.HALF_UP);
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().add(valor));
            });
            venda.calculaTotal();
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.TRUE);
            FormVendaTabela.getInstancia().abreVenda();
            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
            ProcessandoRotina.fechar();
        } else {
            ProcessandoRotina.fechar();
            System.out.println("Venda já com pagamento de taxa de garçom");
        }
    }
}
