/*
 * Embeddable group of remetente_ columns filled from a CteModeloDto or an Empresa. The DTO
 * overload reads the DTO's tomador getters, so the remetente becomes a copy of the DTO's tomador
 * identifiers, address and email. The Empresa overload writes cnpj but not cpf, so any earlier cpf
 * stays in place.
 */
package com.galrinia.modelo;

import com.galrinia.dto.cte.CteModeloDto;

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
public class CteRemetente implements Serializable {

    @Column(name = "remetente_municipio")
    private String municipio;

    @Column(name = "remetente_numero")
    private String numero;

    @Column(name = "remetente_logradouro")
    private String logradouro;

    @Column(name = "remetente_cep")
    private String cep;

    @Column(name = "remetente_bairro")
    private String bairro;

    @Column(name = "remetente_nome")
    private String nome;

    @Column(name = "remetente_uf")
    private String uf;

    @Column(name = "remetente_cnpj")
    private String cnpj;

    @Column(name = "remetente_cpf")
    private String cpf;

    @Column(name = "remetente_codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "remetente_ie")
    private String ie;

    @Column(name = "remetente_email")
    private String email;

    public void criar(CteModeloDto modelo) {
        // cnpj and cpf are both copied, nulls included, so reusing the object clears values the
        // DTO leaves empty.
        this.cnpj = modelo.getTomadorCnpj();
        this.cpf = modelo.getTomadorCpf();
        this.ie = modelo.getTomadorIe();
        this.nome = modelo.getTomadorNome();
        this.logradouro = modelo.getTomadorLogradouro();
        this.numero = modelo.getTomadorNumero();
        this.bairro = modelo.getTomadorBairro();
        this.codigoMunicipio = modelo.getTomadorCodigoMunicipio();
        this.municipio = modelo.getTomadorMunicipio();
        this.cep = modelo.getTomadorCep();
        this.uf = modelo.getTomadorUf();
        this.email = modelo.getTomadorEmail();
    }

    public void criar(Empresa empresa) {
        this.cnpj = empresa.getCnpj();
        this.ie = empresa.getIe();
        this.nome = empresa.getRazaoSocial();
        this.logradouro = empresa.getLogradouro();
        this.numero = empresa.getNumero();
        this.bairro = empresa.getBairro();
        // Needs empresa.getCidade() and its estado to be non-null; the city code becomes text via
        // String.valueOf.
        this.codigoMunicipio = String.valueOf(empresa.getCidade().getCodigo());
        this.municipio = empresa.getCidade().getNome();
        this.cep = empresa.getCep();
        this.uf = empresa.getCidade().getEstado().getSigla();
        this.email = empresa.getEmail();
    }
}
