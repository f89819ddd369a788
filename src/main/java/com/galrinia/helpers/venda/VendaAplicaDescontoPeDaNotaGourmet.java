/*
 * Applies a whole-sale discount to a gourmet sale and spreads it over the items. aplicarDesconto
 * checks the amount against the company's value or percentage limit, asking for authorization
 * through a dialog when one is exceeded. processarDesconto then splits it at one rate, and
 * finalizar records it and moves on to payment. aplicarDescontoFrentePDV runs only the percentage
 * check, fills items one after another through realizarDesconto and refreshes the sales table.
 * Both entry points first write the amount into the shared static total, which the later steps
 * read or consume.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormDescontoPagamentoGourmet;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.List;

public class VendaAplicaDescontoPeDaNotaGourmet {

    /**
     * Set by each public entry point. finalizar copies it into the sale's discount unchanged,
     * while realizarDesconto subtracts each item's total from it as it fills items, so after that
     * loop it holds whatever was left over.
     */
    private static BigDecimal total = BigDecimal.ZERO;

    /**
     * The value limit takes priority: when validation by value is on, the percentage limit is
     * never checked. Exceeding either limit calls the authorization dialog; a refusal leaves the
     * items untouched, though total has already been set.
     */
    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {

        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        // The rate checked against the limit is taken on the total minus the waiter payment, while
        // processarDesconto takes its rate on the full total.
        BigDecimal valor = venda.getValorTotal().subtract(venda.getValorPagamentoGarcom());
        BigDecimal valorPorcentagemDesconto = calculaPorcentagem.regraDeTresUp(valor, desconto);

        total = desconto;
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getValidarDescontoPorValor()) {
            if (desconto.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getValorDesocntoValidar()) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, desconto)) {
                    processarDesconto(venda, desconto);
                }
            } else {
                processarDesconto(venda, desconto);
            }
        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
            if (valorPorcentagemDesconto.compareTo(valorPorcentagemMaximaDesconto(venda)) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, desconto)) {
                    processarDesconto(venda, desconto);
                }
            } else {
                processarDesconto(venda, desconto);
            }
        } else {
            processarDesconto(venda, desconto);
        }
    }

    /**
     * A client with its own discount flag gets its own percentage; no client, or a client without
     * the flag, gets the company limit.
     */
    private static BigDecimal valorPorcentagemMaximaDesconto(Venda venda) {
        if (venda.getCliente() != null) {
            if (venda.getCliente().getPorcentagemDescontoVenda()) {
                return venda.getCliente().getValorPorcentagemDescontoVenda();
            } else {
                return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
            }
        }
        return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
    }

    /**
     * Every item gets the same rate: its discount is its total minus that total reduced by the
     * rate from regraDeTresUp. The last item takes what that rounding leaves, so the items' discounts
     * add up to the amount given.
     */
    private static void processarDesconto(Venda venda, BigDecimal desconto) {
        // Set only when the discount is applied. compareTo returns -1, 0 or 1, so this means
        // greater than zero; zero or a negative amount clears the flag.
        if (desconto.compareTo(BigDecimal.ZERO) == 1) {
            venda.setAplicadoDescontoPdv(true);
        } else {
            venda.setAplicadoDescontoPdv(false);
        }

        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        BigDecimal valorPorcentagemDesconto = calculaPorcentagem.regraDeTresUp(venda.getValorTotal(), desconto);
        venda.getVendaProdutoList().stream().map((obj) -> {
            obj.processarDescontoAcrescimos();
            return obj;
        }).forEach((obj) -> {
            BigDecimal desc = calculaPorcentagem.calculaPorcentagemSubtraindo(obj.getValorTotal(), valorPorcentagemDesconto);
            obj.setValorDesconto(obj.getValorTotal().subtract(desc));
        });
        List<VendaProduto> itens = venda.getVendaProdutoList();
        VendaProduto ultimo = itens.get(itens.size() - 1);
        // Adds to the last item the gap between the amount given and the sum of item discounts: if
        // rounding makes the items add to 9.99 for a discount of 10.00, the last item gets 0.01
        // more. An empty item list makes get(-1) throw.
        ultimo.setValorDesconto(ultimo.getValorDesconto().add(desconto.subtract(itens.stream().map(VendaProduto::getValorDesconto).reduce(BigDecimal.ZERO, BigDecimal::add))));
        finalizar(venda);
    }

    /**
     * Takes its rate on the full total and checks only the percentage limit, not the value limit;
     * the discount then stays on the sales table instead of going to payment.
     */
    public static void aplicarDescontoFrentePDV(Venda venda, BigDecimal desconto) {
        total = desconto;
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
            if (new CalculaPorcentagem().regraDeTresUp(venda.getValorTotal(), desconto).compareTo(valorPorcentagemMaximaDesconto(venda)) > 0) {
                if (ChamarDialog.confirmarAutorizacaoLiberarDesconto(venda, desconto)) {
                    realizarDesconto(venda);
                }
            } else {
                realizarDesconto(venda);
            }
        } else {
            realizarDesconto(venda);
        }
    }

    private static void realizarDesconto(Venda venda) {
        for (VendaProduto vendaProduto : venda.getVendaProdutoList()) {

            vendaProduto.processarDescontoAcrescimos();
            BigDecimal valorTotalProduto = vendaProduto.getValorTotalAcrescimosDesconto();
            // Fills items in list order: with 30 to give and items of 20 and 25, the first gets
            // 20, total drops to 10, the second gets 10 and the loop stops. Items after the stop
            // are left untouched, and an amount larger than all items leaves its excess in total.
            if (total.compareTo(valorTotalProduto) > 0) {
                vendaProduto.setValorDesconto(valorTotalProduto);
            } else if (total.compareTo(valorTotalProduto) <= 0) {
                vendaProduto.setValorDesconto(total);
                break;
            }

            total = total.subtract(valorTotalProduto);
        }
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();
    }

    /**
     * Reached only from processarDesconto, when total still equals the amount passed in; the
     * discount form closes before payment is informed.
     */
    private static void finalizar(Venda venda) {
        venda.setValorDesconto(total);
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormDescontoPagamentoGourmet.getInstancia().fecharFormulario();
        VendaGourmetInformarPagamento.informar(venda);
    }

}
