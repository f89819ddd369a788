package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Responsável por calcular a taxa dos pagamentos de garcom
 */
public class VendaCalcularTaxaPagamentoGarcom {


    /**
     * Sets each product's surcharge to the waiter fee on its own total, then recomputes the sale
     * totals from those surcharges.
     */
    public static void calcular(Venda venda) {
        // Responsavel por calcular o acrescimo, aplicando o percentual de acrescimo sobre cada produto
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();

            BigDecimal valor = calculadora.calculaPorcentagemSomando(
                    produtoDaVenda.getValorTotal(),FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());
            // Only the difference is stored, in cents. For example, a total of 50.00 at a 10% fee
            // gives 55.00, so the surcharge is 5.00.
            produtoDaVenda.setValorAcrescimos(valor.subtract(produtoDaVenda.getValorTotal()).setScale(2, RoundingMode.HALF_UP));

        });

        // Calcula o total da venda com acrescimos e sem desconto
        venda.calculaTotal();

        // Calcula o desconto e acrescimo do produto do cliente
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        venda.setPagoTaxaGarcom(true);
        // Read after the recalculation calls above, so it reflects the surcharges just set.
        venda.setValorPagamentoGarcom(venda.getValorAcrescimento());
        // The rate is cut to two decimals for display only; the surcharge used the full rate.
        venda.setObservacaoTaxaGarcom("Valor total da comanda "+ CampoUtil.converteBigDecimal2String(venda.getValorTotal()) +
                "\n Taxa Garçom (" + FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom().setScale(2, RoundingMode.DOWN).toString() + "%) "+
                CampoUtil.converteBigDecimal2String(venda.getValorAcrescimento()) +
                "\n Valor Total conta "+ CampoUtil.converteBigDecimal2String(venda.getValorTotal().add(venda.getValorAcrescimento())));
        venda.setPagoTaxaGarcom(true);
    }

}
