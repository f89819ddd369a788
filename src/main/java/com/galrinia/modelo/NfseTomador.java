/*
 * Maps eleven text fields (name, document numbers, address parts and phone) to tomador_-prefixed
 * columns of the embedding entity's table, accessed field by field. Every value, cep, uf and
 * codigoMunicipio included, is a String stored as given, so format rules rest with whoever fills
 * it.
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
public class NfseTomador implements Serializable {

    @Column(name = "tomador_numero")
    private String numero;

    @Column(name = "tomador_cep")
    private String cep;

    @Column(name = "tomador_telefone")
    private String telefone;

    @Column(name = "tomador_bairro")
    private String bairro;

    @Column(name = "tomador_nome")
    private String nome;

    @Column(name = "tomador_uf")
    private String uf;

    @Column(name = "tomador_cnpj")
    private String cnpj;

    @Column(name = "tomador_cpf")
    private String cpf;

    @Column(name = "tomador_codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "tomador_ie")
    private String ie;

    @Column(name = "tomador_rua")
    private String rua;
}
