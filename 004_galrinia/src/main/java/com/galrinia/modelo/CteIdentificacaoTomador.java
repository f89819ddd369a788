package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Getter
@Setter
public class CteIdentificacaoTomador implements Serializable {

    @ManyToOne
    @JoinColumn(name = "idpais")
    private Pais pais;

    @Column(name = "complemento")
    private String complemento;

    @Column(name = "municipio")
    private String municipio;

    @Column(name = "numero")
    private String numero;

    @Column(name = "telefone")
    private String telefone;

    @Column(name = "codigo_pais")
    private String codigoPais;

    @Column(name = "codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "valor")
    private Integer valor;

    @Column(name = "ie")
    private String ie;

    @Column(name = "fantasia")
    private String fantasia;

    @Column(name = "logradouro")
    private String logradouro;

    @Column(name = "cep")
    private String cep;

    @Column(name = "bairro")
    private String bairro;

    @Column(name = "nome")
    private String nome;

    @Column(name = "uf")
    private String uf;

    @Column(name = "cnpj")
    private String cnpj;

    @Column(name = "cpf")
    private String cpf;

    @Column(name = "email")
    private String email;
}
