/*
 * Embeddable trailer RNTC, plate and state: the owning entity keeps them in its own
 * transportador_reboque columns, not in a separate table, and field access maps the fields
 * directly.
 */
package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Access(AccessType.FIELD)
@Getter
@Setter
public class ReboqueVeiculoTransporteNotaFiscal implements Serializable {

    @Column(name = "transportador_reboque_rntc")
    private String rntc;

    @Column(name = "transportador_reboque_placa")
    private String placa;

    @Column(name = "transportador_reboque_uf")
    private String uf;
}
