package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Lob;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Getter
@Setter
public class NfseRpsSubstituir implements Serializable {

    @Lob
    @Column(name = "numero")
    private byte[] numero;

    @Column(name = "tipo")
    private String tipo;

    @Column(name = "serie")
    private String serie;
}
