/*
 * Holds numero, tipo and serie as three text columns embedded in whichever entity table includes
 * it, read and written by field access rather than through the Lombok accessors.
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
public class NfseIdentificacao implements Serializable {

    @Column(name = "identificacao_numero")
    private String numero;

    @Column(name = "identificacao_tipo")
    private String tipo;

    @Column(name = "identificacao_serie")
    private String serie;

    /**
     * Assigns numero exactly as the Lombok setNumero does, with no trimming, check or formatting
     * of the value.
     */
    public void passarNumero(String numero) {
        this.numero = numero;
    }
}
