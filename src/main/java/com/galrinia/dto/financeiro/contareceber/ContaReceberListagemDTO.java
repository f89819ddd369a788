/*
 * Copies a ContaReceber into flat report fields: the client becomes its nome fantasia, the estado
 * enum becomes its toString text, and both dates pass through DataUtil.asDate.
 */
package com.galrinia.dto.financeiro.contareceber;

import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

import lombok.Data;

/**
 * One line of the listed-receivables report, read from a ContaReceber so the report sees plain
 * values with no nulls in its sums.
 */
@Data
public class ContaReceberListagemDTO {

    private Long codigo;
    private String cliente;
    private String descricao;
    private Integer parcela;
    private Date dataVencimento;
    private Date dataRecebimento;
    private BigDecimal valor = BigDecimal.ZERO;
    private BigDecimal valorRecebido = BigDecimal.ZERO;
    private String estado;

    public ContaReceberListagemDTO(ContaReceber conta) {
        this.codigo = conta.getId();
        // A conta without a client leaves cliente null instead of failing.
        this.cliente = conta.getCliente() != null ? conta.getCliente().getNomeFantasia() : null;
        this.descricao = conta.getDescricao();
        this.parcela = conta.getParcela();
        this.dataVencimento = DataUtil.asDate(conta.getDataVencimento());
        this.dataRecebimento = DataUtil.asDate(conta.getDataRecebimento());
        // A null amount becomes zero: a conta whose getValor() is null yields valor 0, and the
        // same holds for valorRecebido.
        this.valor = Optional.ofNullable(conta.getValor()).orElse(BigDecimal.ZERO);
        this.valorRecebido = Optional.ofNullable(conta.getValorRecebido()).orElse(BigDecimal.ZERO);
        // A null estado stays null rather than becoming the text "null".
        this.estado = conta.getEstado() != null ? conta.getEstado().toString() : null;
    }
}
