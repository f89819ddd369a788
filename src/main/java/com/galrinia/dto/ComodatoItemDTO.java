/*
 * Lombok-backed data holder for one comodato sale line.
 */
package com.galrinia.dto;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import lombok.Data;

@Data
public class ComodatoItemDTO {
    
    private BigInteger codigovenda;
    private String cliente;
    /**
     * Sale date is held as text, while vencimento is a Date.
     */
    private String datavenda;   
    private String produto;
    /**
     * Starts at zero rather than null.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;
    private Date vencimento;
    
    /**
     * Defaults to false.
     */
    private Boolean estado = Boolean.FALSE;
    
    
    
}
