/*
 * Holds a payment's id, date, amount, fee and status; money values are BigDecimal to keep exact
 * decimals.
 */
package com.galrinia.integracao.juno.dto;

import java.math.BigDecimal;
import java.time.LocalDate;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Payment {

    private String id;
    private LocalDate date;
    private BigDecimal amount;
    private BigDecimal fee;
    private String status;
}
