/*
 * Builds a per-client receivables report. The constructor turns each account into an item DTO and
 * collects the items in registros. It then sums the item values, interest and debts into three
 * totals, each rounded to two decimals. The totals are read from registros, not from the accounts,
 * so the items must be built first.
 */
package com.galrinia.dto.relatorio;

import com.galrinia.modelo.ContaReceber;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class ContaReceberRelatorioDTO {

    private String nomeCliente;
    /**
     * Totals start at zero, so a no-arg instance reports zero rather than null, and an empty
     * account list yields 0.00 after setScale.
     */
    private BigDecimal totalContas = BigDecimal.ZERO;
    private BigDecimal totalJuros = BigDecimal.ZERO;
    private BigDecimal totalDebitos = BigDecimal.ZERO;

    private List<ContaReceberRelatorioItemDTO> registros = new ArrayList<>();

    /**
     * contas and each of its elements are dereferenced, so neither may be null, and building each
     * item also recalculates that account's updated value.
     */
    public ContaReceberRelatorioDTO(String cliente, List<ContaReceber> contas) {

        this.nomeCliente = cliente;
        contas.stream().forEach(c ->{
            ContaReceberRelatorioItemDTO item = new ContaReceberRelatorioItemDTO(c);
            registros.add(item);
        });

        // HALF_DOWN rounds a tie toward zero: 10.005 becomes 10.00 while 10.006 becomes 10.01.
        this.totalContas = registros
                .stream()
                .filter(cr -> cr != null)
                .map(ContaReceberRelatorioItemDTO::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);
        this.totalJuros = registros
                .stream()
                .filter(cr -> cr != null)
                .map(ContaReceberRelatorioItemDTO::getJuros)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);
        // Contas quitadas somam o valor recebido; as demais, o débito atualizado
        this.totalDebitos = registros
                .stream()
                .filter(cr -> cr != null)
                .map(cr -> cr.isQuitada() ? cr.getValorRecebido() : cr.getDebito())
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);
    }
}
