/*
 * Holds one product's totals for an ABC curve listing, with @Resolvable choosing the quantity or
 * money formatter for each displayed field. validarQuantidadeParaCompra divides quantidade by 12
 * into a monthly figure and sets custoMedio. It then writes a suggested purchase amount into
 * compra and returns whether the item should be bought.
 */
package com.galrinia.dto;

import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

@Data
public class CurvaABCItem {
    private String codigo;
    private String nome;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidade = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal estoque = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal total = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custo = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal lucro = BigDecimal.ZERO;
    public String classificacao;
            @Resolvable(formatter = MoedaFormatter.class)
    private int compra = 0;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custoMedio = BigDecimal.ZERO;

    public boolean validarQuantidadeParaCompra(boolean curvaC) {
        // DOWN truncates and the scale follows quantidade, so 30 gives 2 and 30.00
        // gives 2.50.
        BigDecimal qtdeVendaMes = quantidade.divide(new BigDecimal("12.00"), RoundingMode.DOWN);
        // Runs before any branch, so custoMedio is set even when false is returned; a zero
        // quantidade throws ArithmeticException here.
        custoMedio = custo.divide(quantidade, RoundingMode.DOWN);
        
        if(estoque.compareTo(BigDecimal.ZERO) == 1) {
            if(estoque.compareTo(qtdeVendaMes) < 0) {
                // The shortfall is truncated by intValue, e.g. monthly 10 and stock 3 give 7,
                // while monthly 2.50 and stock 2 give 0, which the next line raises to 1.
                compra = qtdeVendaMes.subtract(estoque).intValue();
                if(compra == 0) compra = 1;
                return true;
            }
        } else {            
            // With zero or negative stock the whole monthly figure is suggested, with at least 1;
            // curvaC accepts any class, otherwise only A or B qualify.
            compra = qtdeVendaMes.intValue();
            if(compra == 0) compra = 1;
            if(curvaC) return true;
            return "A".equals(classificacao) || "B".equals(classificacao);            
        }
        return false;
    }
    
    
}
