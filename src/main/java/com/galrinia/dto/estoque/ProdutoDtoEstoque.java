/*
 * Holds one product's stock and pricing figures as a display row, where each @Resolvable formatter
 * sets how that field is rendered as text.
 */
package com.galrinia.dto.estoque;

import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The all-args constructor takes its twelve arguments in field declaration order, id through
 * totalcusto, so reordering fields silently changes what every caller passes.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProdutoDtoEstoque {
    
    @Resolvable(formatter = LongFormatter.class)
    private BigInteger id;
    private String codigo;
    private String descricao;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custo;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal venda;
    
    /**
     * estoque, minimo, maximo and porcentagem use MoedaFormatter, unlike custo, venda, lucro and
     * the totals, which use DinheiroFormatter.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal estoque;
    
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal minimo;
    
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal maximo;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal lucro;
    
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagem;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalvenda;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalcusto;

    
}
