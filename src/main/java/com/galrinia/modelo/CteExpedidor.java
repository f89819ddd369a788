/*
 * Embeddable group of expedidor_ columns with two ways to fill it, from a CteModeloDto or from an
 * Empresa. The DTO overload reads the DTO's emitente getters, not any expedidor ones, so the
 * expedidor ends up a copy of the DTO's emitente data, cpf and complemento included. The Empresa
 * overload sets every field except cpf and complemento, which keep their earlier values.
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
public class CteExpedidor implements Serializable {

    @Column(name = "expedidor_complemento")
    private String complemento;

    @Column(name = "expedidor_fantasia")
    private String fantasia;

    @Column(name = "expedidor_municipio")
    private String municipio;

    @Column(name = "expedidor_numero")
    private String numero;

    @Column(name = "expedidor_logradouro")
    private String logradouro;

    @Column(name = "expedidor_cep")
    private String cep;

    @Column(name = "expedidor_telefone")
    private String telefone;

    @Column(name = "expedidor_bairro")
    private String bairro;

    @Column(name = "expedidor_nome")
    private String nome;

    @Column(name = "expedidor_uf")
    private String uf;

    @Column(name = "expedidor_cnpj")
    private String cnpj;

    @Column(name = "expedidor_codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "expedidor_cpf")
    private String cpf;

    @Column(name = "expedidor_ie")
    private String ie;

    @Column(name = "expedidor_email")
    private String email;

    public void criar(CteModeloDto modelo) {
        // Both cnpj and cpf are copied as given, so either can end up null; no choice between them
        // is made here.
        this.cnpj = modelo.getEmitenteCnpj();
        this.cpf = modelo.getEmitenteCpf();
        this.ie = modelo.getEmitenteIe();
        this.nome = modelo.getEmitenteNome();
        this.fantasia = modelo.getEmitenteFantasia();
        this.telefone = modelo.getEmitenteTelefone();
        this.logradouro = modelo.getEmitenteLogradouro();
        this.numero = modelo.getEmitenteNumero();
        this.complemento = modelo.getEmitenteComplemento();
        this.bairro = modelo.getEmitenteBairro();
        // The DTO already holds the city code as text, so it is copied without the String.valueOf
        // step the Empresa overload needs.
        this.codigoMunicipio = modelo.getEmitenteCodigoMunicipio();
        this.municipio = modelo.getEmitenteMunicipio();
        this.cep = modelo.getEmitenteCep();
        this.uf = modelo.getEmitenteUf();
        this.email = modelo.getEmitenteEmail();
    }

    public void criar(Empresa empresa) {
        this.cnpj = empresa.getCnpj();
        this.ie = empresa.getIe();
        this.nome = empresa.getRazaoSocial();
        this.fantasia = empresa.getNomeFantasia();
        this.telefone = empresa.getTelefone();
        this.logradouro = empresa.getLogradouro();
        this.numero = empresa.getNumero();
        this.bairro = empresa.getBairro();
        // Needs a non-null cidade and estado on the Empresa; the city code becomes text via
        // String.valueOf.
        this.codigoMunicipio = String.valueOf(empresa.getCidade().getCodigo());
        this.municipio = empresa.getCidade().getNome();
        this.cep = empresa.getCep();
        this.uf = empresa.getCidade().getEstado().getSigla();
        this.email = empresa.getEmail();
    }
}
