/*
 * Splits a list of items into A, B and C classes by position, labels each item with its class, and
 * sums total, cost and profit overall and per class. After construction with the item list,
 * criarCurva must run before the texto methods, since they read the per-class lists and sums that
 * criarCurva fills. criarPedidoDeCompra later replaces itens with the items that pass the purchase
 * check, and leaves the class lists and sums as they were.
 */
package com.galrinia.dto;

import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@Data
@NoArgsConstructor
public class CurvaABC {
    /**
     * Input items, in the order that decides each item's class. criarCurva does not sort this list
     * before splitting it.
     */
    private List<CurvaABCItem> itens = new ArrayList<>();
    /**
     * These three start empty and are replaced by criarCurva with new lists, each sorted by
     * profit.
     */
    private List<CurvaABCItem> itensA = new ArrayList<>();
    private List<CurvaABCItem> itensB = new ArrayList<>();
    private List<CurvaABCItem> itensC = new ArrayList<>();
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal total = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalA = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalB = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalC = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custo = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custoA = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custoB = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custoC = BigDecimal.ZERO;
    /**
     * Profit overall is shown through MoedaFormatter, while the per-class profit fields use
     * DinheiroFormatter.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal lucro = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal lucroA = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal lucroB = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal lucroC = BigDecimal.ZERO;
    @Resolvable(formatter = IntegerFormatter.class)
    private int quantidade = 0;
    @Resolvable(formatter = IntegerFormatter.class)
    private int quantidadeA = 0;
    @Resolvable(formatter = IntegerFormatter.class)
    private int quantidadeB = 0;
    @Resolvable(formatter = IntegerFormatter.class)
    private int quantidadeC = 0;

    /**
     * Keeps the caller's list itself as itens, in place of the default empty list.
     */
    public CurvaABC(List<CurvaABCItem> itens) {
        this.itens = itens;
    }

    public void criarCurva() {
        quantidade = itens.size();
        // Each count is truncated toward zero. With 7 items, A gets 7 * 20 / 100 = 1.4, so 1, and
        // B gets 2.1, so 2. C then receives the remaining 7 - 1 - 2 = 4 items, so quantidadeC
        // (3.5, so 3) can be smaller than the size of itensC.
        quantidadeA = (int)porcentagem(quantidade, 20d);
        quantidadeB = (int)porcentagem(quantidade, 30d);
        quantidadeC = (int)porcentagem(quantidade, 50d);

        // A takes the first 20%, B the next 30%, C everything that remains
        itensA = itens.subList(0, quantidadeA);
        // subList returns a view over itens, so setClassificacao labels the same objects that
        // itens holds.
        itensA.forEach(item -> item.setClassificacao("A"));
        itensB = itens.subList(quantidadeA, quantidadeB + quantidadeA);
        itensB.forEach(item -> item.setClassificacao("B"));
        itensC = itens.subList(quantidadeB + quantidadeA, quantidade);
        itensC.forEach(item -> item.setClassificacao("C"));

        // Sorting by profit, largest first, and collecting replaces each subList view with a
        // separate list. This happens only after the labels are set, so the class is still decided
        // by the original position and not by profit.
        itensA = itensA.stream()
            .sorted((p1, p2) -> p2.getLucro().compareTo(p1.getLucro()))
            .collect(Collectors.toList());
        itensB = itensB.stream()
            .sorted((p1, p2) -> p2.getLucro().compareTo(p1.getLucro()))
            .collect(Collectors.toList());
        itensC = itensC.stream()
            .sorted((p1, p2) -> p2.getLucro().compareTo(p1.getLucro()))
            .collect(Collectors.toList());

        // Each sum starts from BigDecimal.ZERO, so an empty list or class gives zero. The overall
        // figures come from every item in itens, and the per-class figures come from that class's
        // list.
        total = itens.stream().map(CurvaABCItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        totalA = itensA.stream().map(CurvaABCItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        totalB = itensB.stream().map(CurvaABCItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        totalC = itensC.stream().map(CurvaABCItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

        custo = itens.stream().map(CurvaABCItem::getCusto).reduce(BigDecimal.ZERO, BigDecimal::add);
        custoA = itensA.stream().map(CurvaABCItem::getCusto).reduce(BigDecimal.ZERO, BigDecimal::add);
        custoB = itensB.stream().map(CurvaABCItem::getCusto).reduce(BigDecimal.ZERO, BigDecimal::add);
        custoC = itensC.stream().map(CurvaABCItem::getCusto).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Profit is summed from each item's own getLucro. It is not computed here as total minus
        // cost.
        lucro = itens.stream().map(CurvaABCItem::getLucro).reduce(BigDecimal.ZERO, BigDecimal::add);
        lucroA = itensA.stream().map(CurvaABCItem::getLucro).reduce(BigDecimal.ZERO, BigDecimal::add);
        lucroB = itensB.stream().map(CurvaABCItem::getLucro).reduce(BigDecimal.ZERO, BigDecimal::add);
        lucroC = itensC.stream().map(CurvaABCItem::getLucro).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Returns the given percent of valor as a double with no rounding, for example 7 and 20 give
     * 1.4.
     */
    public double porcentagem(double valor, double porcentagem) {
        final double valorPorcentagem = valor * porcentagem / 100;
        return valorPorcentagem;
    }

    public String textoA() {
        return "TOTAL " + CampoUtil.converteBigDecimal3StringMoedaReal(totalA) +
            " (-) CUSTO " + CampoUtil.converteBigDecimal3StringMoedaReal(custoA) +
            " = LUCRO " + CampoUtil.converteBigDecimal3StringMoedaReal(lucroA);
    }

    public String textoB() {
        return "TOTAL " + CampoUtil.converteBigDecimal3StringMoedaReal(totalB) +
            " (-) CUSTO " + CampoUtil.converteBigDecimal3StringMoedaReal(custoB) +
            " = LUCRO " + CampoUtil.converteBigDecimal3StringMoedaReal(lucroB);
    }

    public String textoC() {
        return "TOTAL " + CampoUtil.converteBigDecimal3StringMoedaReal(totalC) +
            " (-) CUSTO " + CampoUtil.converteBigDecimal3StringMoedaReal(custoC) +
            " = LUCRO " + CampoUtil.converteBigDecimal3StringMoedaReal(lucroC);
    }

    /**
     * The title counts read the current list sizes, so they show 0 until criarCurva has run.
     */
    public String textoTituloA() {
        return "QUANTIDADE DE REGISTROS DA CURVA A " + itensA.size();
    }

    public String textoTituloB() {
        return "QUANTIDADE DE REGISTROS DA CURVA B " + itensB.size();
    }

    public String textoTituloC() {
        return "QUANTIDADE DE REGISTROS DA CURVA C " + itensC.size();
    }

    /**
     * Keeps only the items whose validarQuantidadeParaCompra(curvaC) returns true, in their
     * original order. The result replaces itens as a new list.
     */
    public void criarPedidoDeCompra(boolean curvaC) {
        itens = itens.stream()
            .filter(item -> item.validarQuantidadeParaCompra(curvaC))
            .collect(Collectors.toList());
    }
}
