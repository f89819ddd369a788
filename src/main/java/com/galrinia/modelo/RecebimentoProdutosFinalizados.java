/*
 * Carries the header of a finished receiving (supplier, invoice key and number, date, item count
 * and totals) as a Lombok @Data bean whose two totals default to zero, not null.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;

import lombok.Data;

@Data
public class RecebimentoProdutosFinalizados {

    private BigInteger id;
    private BigInteger codigofornecedor;
    private String fornecedor;
    private String cnpj;
    private Timestamp data;
    private BigDecimal total = BigDecimal.ZERO;
    private String chavenfe;
    private String numeronfe;
    private BigInteger itens;
    private BigDecimal totalitensrecebimentos = BigDecimal.ZERO;

}
