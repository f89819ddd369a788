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
public class ClienteContaReceber implements Serializable {

    @Column(name = "endereco_rua")
    private String enderecoRua;

    @Column(name = "codigo_cidade")
    private String codigoCidade;

    @Column(name = "celular")
    private String celular;

    @Column(name = "nome")
    private Integer nome;

    @Column(name = "estado_uf")
    private String estadoUf;

    @Column(name = "telefone")
    private String telefone;

    @Column(name = "endereco_cep")
    private String enderecoCep;

    @Column(name = "cpf_cnpj")
    private String cpfCnpj;

    @Column(name = "codigo")
    private Integer codigo;

    @Column(name = "email")
    private String email;

    @Column(name = "endereco_bairro")
    private String enderecoBairro;

    @Column(name = "endereco_numero")
    private Integer enderecoNumero;

    @ManyToOne
    @JoinColumn(name = "idcidade")
    private Cidade cidade;

    @Column(name = "rg_ie")
    private String rgIe;
}
