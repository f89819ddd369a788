/*
 * Computes a quantity-based discount for a sale, but only when the company setting enables it. All
 * four methods follow the same steps: keep items whose product has a positive discount threshold,
 * sum quantities per product across repeated lines, and add the per-unit discount times the
 * quantity for each product whose summed quantity reaches its threshold. They differ in what
 * follows. verificar applies and displays the discount, verificarSilencioso only applies it,
 * verificarRetornando only returns the amount, and verificarSemAplicar only displays it on the
 * sale table form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.util.Map;
import java.util.stream.Collectors;

public class VerificaItemDescontoQuantidade {

    /**
     * A static accumulator shared by every method and call; each method resets it before summing,
     * and the forEach lambdas write to it because a captured local variable could not be
     * reassigned inside them.
     */
    private static BigDecimal totalDesconto = BigDecimal.ZERO;

    public static void verificar(Venda venda) {
        // When the setting is off, nothing is computed, the sale is not touched and the form label
        // is left as it was.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()) {
            totalDesconto = BigDecimal.ZERO;
            // Grouping uses Produto as the map key, so lines are merged as far as Produto's
            // equality treats them as the same; for example, two lines of 3 and 2 units of one
            // product become a single entry of 5.
            Map<Produto, BigDecimal> grupo = venda.getVendaProdutoList().stream().filter(vp -> vp.getProduto().getQuantidadeDesconto().compareTo(BigDecimal.ZERO) == 1)
                    .collect(Collectors.groupingBy(VendaProduto::getProduto, Collectors.mapping(VendaProduto::getQuantidade, Collectors.reducing(BigDecimal.ZERO, (sum, elem) -> sum.add(elem)))));

            grupo.entrySet().forEach(atual -> {
                Produto p = atual.getKey();
                BigDecimal quantidade = atual.getValue();

                // The threshold is inclusive: with a threshold of 5 and a per-unit discount of
                // 0.50, a summed quantity of 5 adds 2.50, while 4 adds nothing.
                if (quantidade.compareTo(p.getQuantidadeDesconto()) >= 0) {
                    totalDesconto = totalDesconto.add(p.valorDescontoQuantidade().multiply(quantidade));
                }
            });

            // This is called even when the total is zero, so aplicarDesconto also receives the
            // case where no product reached its threshold.
            VendaAplicaDescontoQuantidade.aplicarDesconto(venda, totalDesconto);

            if (totalDesconto.compareTo(BigDecimal.ZERO) == 1) {
                // The label shows the amount and how many products reached their threshold,
                // counted again over the same grouping; a zero total clears the label instead.
                FormVendaTabela.getInstancia().txtDescontoQuantidade.setText("<html>Desconto R$ "+ CampoUtil.converteBigDecimal2String(totalDesconto)  + "<br/>Itens com desconto " + grupo.entrySet().stream().filter(item -> item.getValue().compareTo(item.getKey().getQuantidadeDesconto()) >= 0).count() + "</html>");
            } else {
                FormVendaTabela.getInstancia().txtDescontoQuantidade.setText("");
            }
        }
    }

    public static void verificarSilencioso(Venda venda) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()) {
            totalDesconto = BigDecimal.ZERO;
            Map<Produto, BigDecimal> grupo = venda.getVendaProdutoList().stream().filter(vp -> vp.getProduto().getQuantidadeDesconto().compareTo(BigDecimal.ZERO) == 1)
                    .collect(Collectors.groupingBy(VendaProduto::getProduto, Collectors.mapping(VendaProduto::getQuantidade, Collectors.reducing(BigDecimal.ZERO, (sum, elem) -> sum.add(elem)))));

            grupo.entrySet().forEach(atual -> {
                Produto p = atual.getKey();
                BigDecimal quantidade = atual.getValue();

                if (quantidade.compareTo(p.getQuantidadeDesconto()) >= 0) {
                    totalDesconto = totalDesconto.add(p.valorDescontoQuantidade().multiply(quantidade));
                }
            });

            VendaAplicaDescontoQuantidade.aplicarDesconto(venda, totalDesconto);
        }

    }

    public static BigDecimal verificarRetornando(Venda venda) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()) {
            totalDesconto = BigDecimal.ZERO;
            Map<Produto, BigDecimal> grupo = venda.getVendaProdutoList().stream().filter(vp -> vp.getProduto().getQuantidadeDesconto().compareTo(BigDecimal.ZERO) == 1)
                    .collect(Collectors.groupingBy(VendaProduto::getProduto, Collectors.mapping(VendaProduto::getQuantidade, Collectors.reducing(BigDecimal.ZERO, (sum, elem) -> sum.add(elem)))));

            grupo.entrySet().forEach(atual -> {
                Produto p = atual.getKey();
                BigDecimal quantidade = atual.getValue();

                if (quantidade.compareTo(p.getQuantidadeDesconto()) >= 0) {
                    totalDesconto = totalDesconto.add(p.valorDescontoQuantidade().multiply(quantidade));
                }
            });
        }
        // When the setting is off, this returns whatever value the shared field last held, which
        // is not necessarily zero.
        return totalDesconto;
    }

    public static void verificarSemAplicar(Venda venda) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()) {
            totalDesconto = BigDecimal.ZERO;
            Map<Produto, BigDecimal> grupo = venda.getVendaProdutoList().stream().filter(vp -> vp.getProduto().getQuantidadeDesconto().compareTo(BigDecimal.ZERO) == 1)
                    .collect(Collectors.groupingBy(VendaProduto::getProduto, Collectors.mapping(VendaProduto::getQuantidade, Collectors.reducing(BigDecimal.ZERO, (sum, elem) -> sum.add(elem)))));

            grupo.entrySet().forEach(atual -> {
                Produto p = atual.getKey();
                BigDecimal quantidade = atual.getValue();

                if (quantidade.compareTo(p.getQuantidadeDesconto()) >= 0) {
                    totalDesconto = totalDesconto.add(p.valorDescontoQuantidade().multiply(quantidade));
                }
            });

            if (totalDesconto.compareTo(BigDecimal.ZERO) == 1) {
                FormVendaTabela.getInstancia().txtDescontoQuantidade.setText("<html>Desconto R$ "+ CampoUtil.converteBigDecimal2String(totalDesconto)  + "<br/>Itens com desconto " + grupo.entrySet().stream().filter(item -> item.getValue().compareTo(item.getKey().getQuantidadeDesconto()) >= 0).count() + "</html>");
            } else {
                FormVendaTabela.getInstancia().txtDescontoQuantidade.setText("");
            }
        }
    }
}
