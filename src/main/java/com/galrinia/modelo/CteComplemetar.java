/*
 * Embeddable holding one text column, complementar_observacao, stored inline in the owning
 * entity's table and read through the field directly because of field access.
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
public class CteComplemetar implements Serializable {

    @Column(name = "complementar_observacao")
    private String observacao;
}
