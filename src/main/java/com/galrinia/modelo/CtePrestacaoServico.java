package com.galrinia.modelo;

import static java.math.BigDecimal.ZERO;
import static java.math.RoundingMode.HALF_DOWN;

import java.math.BigDecimal;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Holds the total and receivable amounts of the service, each defaulting to zero. Only criar
 * rounds them, so values passed through the Lombok setters keep their scale.
 */
@Getter
@Setter
@EqualsAndHashCode
public class CtePrestacaoServico {
    @Column(name = "prestacao_servico_valor_total")
    private BigDecimal valorTotal = ZERO;

    @Column(name = "prestacao_servico_receber")
    private BigDecimal valorReceber = ZERO;

    /**
     * Rounds both amounts to two decimals with HALF_DOWN, so 10.125 becomes 10.12 and 10.126
     * becomes 10.13. A null argument throws NullPointerException.
     */
    public void criar(BigDecimal valorTotal, BigDecimal valorReceber) {
        this.valorTotal = valorTotal.setScale(2, HALF_DOWN);
        this.valorReceber = valorReceber.setScale(2, HALF_DOWN);
    }
}
