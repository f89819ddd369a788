/*
 * Groups a name, tax ids and address fields as an embeddable value whose fields become columns,
 * each prefixed adiquirente_, in the table of whatever entity embeds it.
 */
package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

/**
 * Field access makes the persistence provider read and write the fields directly rather than
 * through the Lombok accessors.
 */
@Embeddable
@Access(AccessType.FIELD)
@Getter
@Setter
public class Adiquirente implements Serializable {

    @Column(name = "adiquirente_complemento")
    private String complemento;

    @Column(name = "adiquirente_numero")
    private String numero;

    @Column(name = "adiquirente_suframa")
    private String suframa;

    /**
     * Primitive with a false default, so a new instance starts with ativar off.
     */
    @Column(name = "adiquirente_ativar")
    private boolean ativar = false;

    @Column(name = "adiquirente_codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "adiquirente_ie")
    private String ie;

    @Column(name = "adiquirente_bairro")
    private String bairro;

    @Column(name = "adiquirente_nome")
    private String nome;

    @Column(name = "adiquirente_endereco")
    private String endereco;

    @Column(name = "adiquirente_cpf")
    private String cpf;

    @Column(name = "adiquirente_cnpj")
    private String cnpj;
}
