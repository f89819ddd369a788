package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Getter
@Setter
public class CteExpedidor implements Serializable {

    @Column(name = "complemento")
    private String complemento;

    @Column(name = "fantasia")
    private String fantasia;

    @Column(name = "municipio")
    private String municipio;

    @Column(name = "numero")
    private String numero;

    @Column(name = "logradouro")
    private String logradouro;

    @Column(name = "cep")
    private String cep;

    @Column(name = "telefone")
    private String telefone;

    @Column(name = "bairro")
    private String bairro;

    @Column(name = "nome")
    private String nome;

    @Column(name = "uf")
    private String uf;

    @Column(name = "cnpj")
    private String cnpj;

    @Column(name = "codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "cpf")
    private String cpf;

    @Column(name = "ie")
    private String ie;

    @Column(name = "email")
    private String email;
}
