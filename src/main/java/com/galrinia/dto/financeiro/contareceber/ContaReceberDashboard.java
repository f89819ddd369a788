package com.galrinia.dto.financeiro.contareceber;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import lombok.Data;

/**
 * Client's receivables due in the last seven days, for the dashboard: id, nome, valor, vencimento.
 */
@Data
public class ContaReceberDashboard {

    private BigInteger id;
    private String nome;
    private BigDecimal valor = BigDecimal.ZERO;
    private Date vencimento;
}
