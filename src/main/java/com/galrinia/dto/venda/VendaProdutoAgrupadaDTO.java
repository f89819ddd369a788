/*
 * Groups sold products under one category and description, keeping the individual product rows in
 * itens. somar must run after itens is filled, because the cost, sales and profit totals are
 * derived from those rows.
 */
package com.galrinia.dto.venda;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VendaProdutoAgrupadaDTO {
    private String categoria;
    private String descricao;
    private double precoCusto;
    private double precoVenda;
    private double totalQuantidadeVendida;
    private double totalVendas;
    private double totalCusto;
    private double totalLucro;
    private List<VendaProdutoDTO> itens = new ArrayList<>();

    /**
     * An empty list gives all three totals as 0; totalQuantidadeVendida is not recomputed here.
     * For example, item costs of 3 and 5 with sales of 10 and 12 give totalCusto 8, totalVendas 22
     * and totalLucro 14.
     */
    public void somar() {
        this.totalCusto = itens.stream().mapToDouble(VendaProdutoDTO::getTotalCusto).sum();
        this.totalVendas = itens.stream().mapToDouble(VendaProdutoDTO::getTotalVendas).sum();
        this.totalLucro = totalVendas - totalCusto;
    }
}
