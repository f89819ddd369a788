package com.galrinia.dto.financeiro.contapagar;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import lombok.Data;

/**
 * Account payable due in the last seven days, for the dashboard: id, nome, valor, vencimento.
 */
@Data
public class ContaPagarDashboard {

    private BigInteger id;
    private String nome;
    private BigDecimal valor = BigDecimal.ZERO;
    private Date vencimento;
}
