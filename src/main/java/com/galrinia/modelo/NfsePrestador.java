/*
 * Maps inscricaoMunicipal, cpf and cnpj to prestador_-prefixed text columns in any entity that
 * embeds it; nothing here requires either cpf or cnpj to be filled.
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
public class NfsePrestador implements Serializable {

    @Column(name = "prestador_inscricao_municipal")
    private String inscricaoMunicipal;

    @Column(name = "prestador_cpf")
    private String cpf;

    @Column(name = "prestador_cnpj")
    private String cnpj;
}
