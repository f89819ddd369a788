package com.galrinia.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import lombok.Data;

/**
 * One paid bill or cash withdrawal of a cost object: id (of the cost object), nome, data and valor
 * of ObjetoCustoRepository's native query.
 */
@Data
public class DespesasObjetoCustoItemDTO implements Serializable {

    private BigInteger id;
    private String nome;
    private Date data;
    private BigDecimal valor = BigDecimal.ZERO;
}
