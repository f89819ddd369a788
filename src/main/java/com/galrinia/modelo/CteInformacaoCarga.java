/*
 * Groups a CT-e's cargo columns: cargo value (zero by default), predominant product, other
 * characteristics and an embedded quantity.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embedded;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class CteInformacaoCarga {
    @Column(name = "inf_carga_valor_carga")
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "inf_carga_produto_predominante")
    private String produtoPredominante;

    @Column(name = "inf_carga_outras_caracteristicas")
    private String outrasCaracteristicas;

    /**
     * Null by default, and its columns are mapped into the owner's row.
     */
    @Embedded
    private CteInformacaoCargaQuantidade quantidade;
}
