/*
 * Takes the waiter service fee back out of a sale's items when the sale is flagged as having paid
 * it. For each item, the item total is recomputed and the fee share is taken from that total using
 * the company's configured waiter-fee rate. That amount is then subtracted from the item's
 * surcharges. Afterwards the sale totals are recomputed, the flag is cleared and the gourmet form
 * is reset. The two public methods run the same steps and differ only in how they report a sale
 * without the fee: a large message box or a console line.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class VendaRemoverTaxaGarcomGourmet {

    public static void remover(Venda venda) {
        System.out.println("Removendo taxa do garçom....");

        // Clearing the flag at the end sends a repeated call into the else branch, so the fee is
        // not subtracted twice from the same items.
        if (venda.getPagoTaxaGarcom()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();

            //removendo o valor do garçom dos itens da comanda
            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                // The item total is refreshed first so the fee share is computed from the item's
                // current quantity and price.
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().subtract(valor));
            });

            venda.setValorTotalProcessado(venda.calculaTotal());
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.FALSE);

            FormGourmet.getInstancia().limparFormulario();
        } else {
            MensagemUtil.mensagemGrande("Venda sem pagamento de taxa de garçom");
        }
    }

    public static void removerSilecioso(Venda venda) {
        if (venda.getPagoTaxaGarcom()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();

            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().subtract(valor));
            });

            venda.setValorTotalProcessado(venda.calculaTotal());
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.FALSE);

            FormGourmet.getInstancia().limparFormulario();
        } else {
            System.out.println("Venda sem pagamento de taxa de garçom");
        }
    }

}
