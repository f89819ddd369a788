/*
 * Serializable Lombok holder for a table tab's number, sale, opening time and total.
 */
package com.galrinia.dto.venda;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import lombok.Data;

@Data
public class ComandaDTO implements Serializable {

    private Integer mesa;
    private BigInteger venda;
    private LocalDateTime data_abertura;
    /**
     * Defaults to zero rather than null.
     */
    private BigDecimal total = BigDecimal.ZERO;
}
