/*
 * Embeds minimum and current stock amounts in the owning entity's table through field access, each
 * starting at zero with ten integer and ten decimal digits.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Embeddable
@Access(AccessType.FIELD)
@Data
public class EstoqueDoProduto implements Serializable {
    
    @Column(name = "estoque_minimo", scale = 10, precision = 20)
    private BigDecimal estoqueMinimo = BigDecimal.ZERO;
   
    @Column(name = "estoque_atual", scale = 10, precision = 20)
    private BigDecimal estoqueAtual = BigDecimal.ZERO;
}
