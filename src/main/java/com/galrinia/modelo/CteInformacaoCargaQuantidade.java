/*
 * Describes one cargo quantity: a unit code, a measure type label and an amount that defaults to
 * zero.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.CodigoUnidadeCte;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class CteInformacaoCargaQuantidade {
    
    /**
     * The constant's name is stored, so renaming a CodigoUnidadeCte constant breaks reading
     * existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "inf_carga_quantidade_codigo_unidade")
    private CodigoUnidadeCte codigoUnidade;

    @Column(name = "inf_carga_quantidade_tipo_medida")
    private String tipoMedida;

    @Column(name = "inf_carga_quantidade_quantidade")
    private BigDecimal quantidade = BigDecimal.ZERO;
}
