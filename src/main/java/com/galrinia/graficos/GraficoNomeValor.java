package com.galrinia.graficos;

import java.math.BigDecimal;
import lombok.Getter;
import lombok.Setter;

/**
 * One slice of a chart: a name and its value, filled by alias from a native query.
 */
@Getter
@Setter
public class GraficoNomeValor {

    private String nome;
    private BigDecimal valor;
}
