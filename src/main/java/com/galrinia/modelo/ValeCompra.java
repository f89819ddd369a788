/*
 * Plain Lombok data holder grouping caixa, company, user, customer, note and a valor that starts
 * at zero.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ValeCompra {
    
    private Caixa cxSangria;
    private Empresa empresa;
    private String usuario;
    private String observacao;
    private BigDecimal valor = BigDecimal.ZERO;
    private String caixa;
    private String cliente;
    
}
