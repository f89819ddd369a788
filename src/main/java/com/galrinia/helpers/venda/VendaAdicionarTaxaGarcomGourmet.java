/*
 * Applies the waiter fee to a gourmet sale without touching the PDV screen. Both methods add a
 * rounded percentage surcharge to every item, store the recalculated total as the processed total,
 * sum the item surcharges and mark the fee as paid, so repeated calls change nothing. adicionar
 * also writes a breakdown text and shows a message when the fee was already applied.
 * adicionarSilencioso prints that message to standard output instead.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAdicionarTaxaGarcomGourmet {

    /**
     * Runs the fee steps and writes a breakdown text; a sale already flagged as paid only gets a
     * message.
     */
    public static void adicionar(Venda venda) {
        ProcessandoRotina.exibir("Adicionando taxa do garçom....");
        if (!venda.getPagoTaxaGarcom()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()).setScale(2, RoundingMode.HALF_UP);
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().add(valor));
            });
            // The total computed after the surcharges is kept as the processed total.
            venda.setValorTotalProcessado(venda.calculaTotal());
            venda.calcularAcrescimosDosProdutos();        
            // The text holds the sale total, the percentage cut to two decimals, the fee amount
            // and the total with the fee.
            venda.setObservacaoTaxaGarcom("Valor total da comanda " + CampoUtil.converteBigDecimal2String(venda.getValorTotal()) + "\n" + " Taxa Garçom (" + FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom().setScale(2, RoundingMode.DOWN).toString() + "%) " + CampoUtil.converteBigDecimal2String(venda.getValorAcrescimento()) + "\n" + " Valor Total conta " + CampoUtil.converteBigDecimal2String(venda.getValorTotal().add(venda.getValorAcrescimento())));
            venda.setPagoTaxaGarcom(Boolean.TRUE);
            ProcessandoRotina.fechar();
        } else {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Venda já com pagamento de taxa de garçom");
        }
    }

    /**
     * Same calculation without the breakdown text or a dialog.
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
            venda.setValorTotalProcessado(venda.calculaTotal());
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.TRUE);
            // The progress notice is closed on both paths.
            ProcessandoRotina.fechar();
        } else {
            ProcessandoRotina.fechar();
            System.out.println("Venda já com pagamento de taxa de garçom");
        }
    }
}
