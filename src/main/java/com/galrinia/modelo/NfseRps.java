/*
 * Pairs an embedded identification with an embedded replaced-RPS record, with Lombok-generated
 * accessors.
 */
package com.galrinia.modelo;

import javax.persistence.Embedded;

import lombok.Data;

@Data
public class NfseRps {

    @Embedded
    private NfseIdentificacao identificacao;
    @Embedded
    private NfseRpsSubstituir rpsSubstituido;

}
