/*
 * Maps numero, tipo and serie to rps_substituido_-prefixed columns, so it can sit in one table
 * beside NfseIdentificacao, whose same-named fields use identificacao_-prefixed columns.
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
public class NfseRpsSubstituir implements Serializable {

    @Column(name = "rps_substituido_numero")
    private String numero;

    @Column(name = "rps_substituido_tipo")
    private String tipo;

    @Column(name = "rps_substituido_serie")
    private String serie;
}
