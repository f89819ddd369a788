package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Getter
@Setter
public class Adiquirente implements Serializable {

    @Column(name = "complemento")
    private String complemento;

    @Column(name = "numero")
    private String numero;

    @Column(name = "suframa")
    private String suframa;

    @Column(name = "ativar")
    private Boolean ativar = Boolean.FALSE;

    @Column(name = "codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "ie")
    private String ie;

    @Column(name = "bairro")
    private String bairro;

    @Column(name = "nome")
    private String nome;

    @Column(name = "endereco")
    private String endereco;

    @Column(name = "cpf")
    private String cpf;

    @Column(name = "cnpj")
    private String cnpj;
}
