package com.galrinia.modelo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OperacaoTroco {

    /** Zero unless a short payment is settled in full (FormContaReceberConfirmarRecebimento). */
    private BigDecimal desconto = BigDecimal.ZERO;

    private List<ContaReceber> contaReceber = new ArrayList<>();

    private String descricao;

    private BigDecimal valorTroco;

    private BigDecimal valorRecebido;

    private BigDecimal valorOperacao;

    /**
     * Change is what was received less the value of the operation; negative when short.
     */
    public BigDecimal calcularTroco() {
        this.valorTroco = valorRecebido.subtract(valorOperacao);
        return valorTroco;
    }
}
