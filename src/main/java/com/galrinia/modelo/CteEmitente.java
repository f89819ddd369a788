/*
 * Embeddable group of emitente_ columns filled from an Empresa by criar, which copies identifiers,
 * names, phone, address and city data onto this object. criar never writes complemento, so that
 * column keeps any value set earlier through its setter. City code, city name and state sigla all
 * come through empresa.getCidade(), which must be non-null together with its estado.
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
public class CteEmitente implements Serializable {

    @Column(name = "emitente_fantasia")
    private String fantasia;

    @Column(name = "emitente_complemento")
    private String complemento;

    @Column(name = "emitente_municipio")
    private String municipio;

    @Column(name = "emitente_numero")
    private String numero;

    @Column(name = "emitente_logradouro")
    private String logradouro;

    @Column(name = "emitente_cep")
    private String cep;

    @Column(name = "emitente_telefone")
    private String telefone;

    @Column(name = "emitente_bairro")
    private String bairro;

    @Column(name = "emitente_nome")
    private String nome;

    @Column(name = "emitente_uf")
    private String uf;

    @Column(name = "emitente_cnpj")
    private String cnpj;

    @Column(name = "emitente_codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "emitente_ie")
    private String ie;

    public void criar(Empresa empresa) {
        this.cnpj = empresa.getCnpj();
        this.ie = empresa.getIe();
        this.nome = empresa.getRazaoSocial();
        this.fantasia = empresa.getNomeFantasia();
        this.telefone = empresa.getTelefone();
        this.logradouro = empresa.getLogradouro();
        this.numero = empresa.getNumero();
        this.bairro = empresa.getBairro();
        // String.valueOf converts the city code into the text this column holds; the other fields
        // are copied as they come.
        this.codigoMunicipio = String.valueOf(empresa.getCidade().getCodigo());
        this.municipio = empresa.getCidade().getNome();
        this.cep = empresa.getCep();
        this.uf = empresa.getCidade().getEstado().getSigla();
    }
}
