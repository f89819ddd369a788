/*
 * Flattens one ContaReceber into a report row. It first has the account recompute its updated
 * value, then copies state, amounts, delay and dates. Null amounts and a null delay become zero,
 * so the parent report can sum the rows without null checks.
 */
package com.galrinia.dto.relatorio;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.DataUtil;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

@Data
@NoArgsConstructor
public class ContaReceberRelatorioItemDTO {

    /**
     * The parent report uses this flag to choose valorRecebido over debito when summing debts.
     */
    private boolean quitada;
    private String descricao;
    private BigDecimal valor = BigDecimal.ZERO;
    private BigDecimal valorRecebido = BigDecimal.ZERO;
    private long atraso;
    private BigDecimal juros = BigDecimal.ZERO;
    private BigDecimal debito = BigDecimal.ZERO;
    private Date dataVencimento;
    private Date dataRecebimento;

    public ContaReceberRelatorioItemDTO(ContaReceber conta) {

        // This call has to come before getValorAtualizado is read into debito, and it changes the
        // account object passed in.
        conta.calcularValorAtualizado();
        // equals is called on the state itself, so an account with a null state throws here.
        this.quitada = conta.getEstado().equals(EEstadoConta.QUITADA);
        // For id 7 with description Aluguel, this gives "Cód: 7 | Aluguel".
        this.descricao = "Cód: "+conta.getId()+" | "+conta.getDescricao();
        this.valor = Optional.ofNullable(conta.getValor()).orElse(BigDecimal.ZERO);
        this.valorRecebido = Optional.ofNullable(conta.getValorRecebido()).orElse(BigDecimal.ZERO);
        this.atraso = Optional.ofNullable(conta.getDiasAtraso()).orElse(0L);
        this.juros = Optional.ofNullable(conta.getJuros()).orElse(BigDecimal.ZERO);
        this.debito = Optional.ofNullable(conta.getValorAtualizado()).orElse(BigDecimal.ZERO);
        this.dataVencimento = DataUtil.asDate(conta.getDataVencimento());
        this.dataRecebimento = DataUtil.asDate(conta.getDataRecebimento());
    }
}
