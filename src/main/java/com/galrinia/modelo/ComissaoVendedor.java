/*
 * Totals commission for one user over a list of sale items, then applies that user's sale rate.
 * Each calcula method first resets both totals and then sums getValorTotalProcessado over the
 * items whose operator matches usuario and whose sale is FECHADA. Two variants also restrict the
 * sum to SERVICO or PRODUTO items. usuario and vendas must be set before any calculation, and the
 * getters round both results up to two decimals.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.math.RoundingMode;

public class ComissaoVendedor {

    /**
     * The filters compare each item's operator id with this user's id and read getFuncionario()
     * for the rate, so this must be set, with a funcionario, before any calcula method runs.
     */
    private Usuario usuario;
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal totalPagar = BigDecimal.ZERO;
    /**
     * The getter hands out this same live list, and setVendas swaps the reference instead of
     * copying.
     */
    private List<VendaProduto> vendas = new ArrayList<>();

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public BigDecimal getTotal() {
        // RoundingMode.UP rounds away from zero. For example,
        // 10.001 becomes 10.01 and -10.001 becomes -10.01. The same applies to getTotalPagar.
        return total.setScale(2, RoundingMode.UP);
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public List<VendaProduto> getVendas() {
        return vendas;
    }

    public void setVendas(List<VendaProduto> vendas) {
        this.vendas = vendas;
    }

    public BigDecimal getTotalPagar() {
        return totalPagar.setScale(2, RoundingMode.UP);
    }

    public void setTotalPagar(BigDecimal totalPagar) {
        this.totalPagar = totalPagar;
    }

    private BigDecimal totalDoOperador = BigDecimal.ZERO;

    /**
     * Example: closed items of 100.00 and 50.005 with rate 0.05 give total 150.005 and totalPagar
     * 7.50025, which the getters report as 150.01 and 7.51; a null rate counts as 1, so totalPagar
     * then equals total.
     */
    public void calculaPorgentagemVendas() {
        total = BigDecimal.ZERO;
        totalPagar = BigDecimal.ZERO;
        // The sum accumulates in the field because a lambda cannot reassign a local variable;
        // items from other operators or from sales in any other state are skipped.
        vendas.stream().filter(venda -> (venda.getOperador().getId().equals(usuario.getId()) && venda.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))).forEach((venda) -> {
            total = total.add(venda.getValorTotalProcessado());
        });
        BigDecimal taxa = usuario.getFuncionario().getTaxaVenda();
        if (taxa == null) {
            taxa = BigDecimal.ONE;
        }
        totalPagar = total.multiply(taxa);
    }

    /**
     * Same steps as calculaPorgentagemVendas, but an item counts only when its product's tipoItem
     * is SERVICO.
     */
    public void calculaPorgentagemVendasServicos() {
        total = BigDecimal.ZERO;
        totalPagar = BigDecimal.ZERO;
        vendas.stream().filter(venda -> (venda.getOperador().getId().equals(usuario.getId()) && venda.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && venda.getProduto().getTipoItem().equals(ETipoItem.SERVICO))).forEach((venda) -> {
            total = total.add(venda.getValorTotalProcessado());
        });
        BigDecimal taxa = usuario.getFuncionario().getTaxaVenda();
        if (taxa == null) {
            taxa = BigDecimal.ONE;
        }
        totalPagar = total.multiply(taxa);
    }

    /**
     * Same steps again, but an item counts only when its product's tipoItem is PRODUTO.
     */
    public void calculaPorgentagemVendasProdutos() {
        total = BigDecimal.ZERO;
        totalPagar = BigDecimal.ZERO;
        vendas.stream().filter(venda -> (venda.getOperador().getId().equals(usuario.getId()) && venda.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && venda.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))).forEach((venda) -> {
            total = total.add(venda.getValorTotalProcessado());
        });
        BigDecimal taxa = usuario.getFuncionario().getTaxaVenda();
        if (taxa == null) {
            taxa = BigDecimal.ONE;
        }
        totalPagar = total.multiply(taxa);
    }
}
