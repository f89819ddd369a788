/*
 * Holds a service total and an amount receivable, and montar turns them into a new
 * CtePrestacaoServico by passing both values to its criar method.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CtePrestacaoServico;

import java.math.BigDecimal;

public class CtePrestacaoServicoDto {

    private BigDecimal valorTotal;

    private BigDecimal valorReceber;

    public CtePrestacaoServicoDto(BigDecimal valorTotal, BigDecimal valorReceber) {
        this.valorTotal = valorTotal;
        this.valorReceber = valorReceber;
    }

    /**
     * Each call builds a separate model object from the same two stored values.
     */
    public CtePrestacaoServico montar(){
        CtePrestacaoServico prestacaoServico = new CtePrestacaoServico();
        prestacaoServico.criar(valorTotal, valorReceber);
        return prestacaoServico;
    }
}
