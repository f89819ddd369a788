/*
 * Carries one flat row of product sales figures, and somar in VendaProdutoAgrupadaDTO sums these
 * rows. It has no logic of its own, so every total, profit included, must be supplied by whoever
 * builds the row.
 */
package com.galrinia.dto.venda;

import com.galrinia.util.cellrenderer.formatter.DoubleFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VendaProdutoDTO {
    private String categoria;
    private String descricao;
    /**
     * Every numeric field is rendered through DoubleFormatter.
     */
    @Resolvable(formatter = DoubleFormatter.class)
    private double precoCusto;
    @Resolvable(formatter = DoubleFormatter.class)
    private double precoVenda;
    @Resolvable(formatter = DoubleFormatter.class)
    private double totalQuantidadeVendida;
    @Resolvable(formatter = DoubleFormatter.class)
    private double totalVendas;
    @Resolvable(formatter = DoubleFormatter.class)
    private double totalCusto;
    @Resolvable(formatter = DoubleFormatter.class)
    private double totalLucro;
}
