package com.galrinia.dto.financeiro.contapagar;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import lombok.Data;

/**
 * One account payable of a cost object: id, descricao, valor, datavencimento and datapagamento of
 * ContaPagarRepository's native queries.
 */
@Data
public class ContaPagarObjetoCustoDTO {

    private BigInteger id;
    private String descricao;
    private BigDecimal valor;
    private Date datavencimento;
    private Date datapagamento;
}
