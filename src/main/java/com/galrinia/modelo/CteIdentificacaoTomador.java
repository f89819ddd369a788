/*
 * Embeddable group of tomador_ columns that can be filled from a CteModeloDto, an Empresa or an
 * already filled CteDestinatario. Each criar overwrites only the fields it copies and leaves the
 * rest as they were, so the last source applied wins only for its own fields. The DTO overload is
 * the only one that sets pais and codigoPais, and no overload writes valor.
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
public class CteIdentificacaoTomador implements Serializable {

    @Column(name = "tomador_pais")
    private String pais;

    @Column(name = "tomador_complemento")
    private String complemento;

    @Column(name = "tomador_municipio")
    private String municipio;

    @Column(name = "tomador_numero")
    private String numero;

    @Column(name = "tomador_telefone")
    private String telefone;

    @Column(name = "tomador_codigo_pais")
    private String codigoPais;

    @Column(name = "tomador_codigo_municipio")
    private String codigoMunicipio;

    /**
     * Integer column that none of the criar overloads sets; it stays null unless assigned through
     * the setter.
     */
    @Column(name = "tomador_valor")
    private Integer valor;

    @Column(name = "tomador_ie")
    private String ie;

    @Column(name = "tomador_fantasia")
    private String fantasia;

    @Column(name = "tomador_logradouro")
    private String logradouro;

    @Column(name = "tomador_cep")
    private String cep;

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

    @Column(name = "tomador_email")
    private String email;

    public void criar(CteModeloDto modelo) {
        // Copies 17 fields, every one but valor, each from the matching tomador getter on the DTO,
        // nulls included.
        this.cnpj = modelo.getTomadorCnpj();
        this.cpf = modelo.getTomadorCpf();
        this.ie = modelo.getTomadorIe();
        this.nome = modelo.getTomadorNome();
        this.fantasia = modelo.getTomadorFantasia();
        this.telefone = modelo.getTomadorTelefone();
        this.logradouro = modelo.getTomadorLogradouro();
        this.numero = modelo.getTomadorNumero();
        this.complemento = modelo.getTomadorComplemento();
        this.bairro = modelo.getTomadorBairro();
        this.codigoMunicipio = modelo.getTomadorCodigoMunicipio();
        this.municipio = modelo.getTomadorMunicipio();
        this.cep = modelo.getTomadorCep();
        this.uf = modelo.getTomadorUf();
        this.codigoPais = modelo.getTomadorCodigoPais();
        this.email = modelo.getTomadorEmail();
        this.pais = modelo.getTomadorPais();
    }

    public void criar(Empresa empresa) {
        // Leaves cpf, complemento, pais and codigoPais untouched; cidade and its estado must be
        // non-null or the city lines throw NullPointerException.
        this.cnpj = empresa.getCnpj();
        this.ie = empresa.getIe();
        this.nome = empresa.getRazaoSocial();
        this.fantasia = empresa.getNomeFantasia();
        this.telefone = empresa.getTelefone();
        this.logradouro = empresa.getLogradouro();
        this.numero = empresa.getNumero();
        this.bairro = empresa.getBairro();
        this.codigoMunicipio = String.valueOf(empresa.getCidade().getCodigo());
        this.municipio = empresa.getCidade().getNome();
        this.cep = empresa.getCep();
        this.uf = empresa.getCidade().getEstado().getSigla();
        this.email = empresa.getEmail();
    }

    public void criar(CteDestinatario destinatario) {
        // Copies the twelve fields a destinatario holds, cnpj and cpf both included, so a null on
        // the destinatario side clears the tomador's value; fantasia, telefone, complemento, pais
        // and codigoPais keep what they had.
        this.cnpj = destinatario.getCnpj();
        this.cep = destinatario.getCep();
        this.municipio = destinatario.getMunicipio();
        this.numero = destinatario.getNumero();
        this.uf = destinatario.getUf();
        this.nome = destinatario.getNome();
        this.cpf = destinatario.getCpf();
        this.email = destinatario.getEmail();
        this.ie = destinatario.getIe();
        this.bairro = destinatario.getBairro();
        this.logradouro = destinatario.getLogradouro();
        this.codigoMunicipio = destinatario.getCodigoMunicipio();
    }
}
