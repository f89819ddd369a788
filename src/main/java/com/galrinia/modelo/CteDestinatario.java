/*
 * Embeddable set of destinatario_ columns filled in place from either a Cliente or a Fornecedor.
 * Each criar copies the source's identifiers, name, address parts, city data and email straight
 * across, choosing the cpf or cnpj column by the source's tipoPessoa. Neither overload clears
 * fields it does not write, so calling one after the other leaves a mix of both sources.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoPessoa;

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
public class CteDestinatario implements Serializable {

    @Column(name = "destinatario_municipio")
    private String municipio;

    @Column(name = "destinatario_numero")
    private String numero;

    @Column(name = "destinatario_logradouro")
    private String logradouro;

    @Column(name = "destinatario_cep")
    private String cep;

    @Column(name = "destinatario_bairro")
    private String bairro;

    @Column(name = "destinatario_nome")
    private String nome;

    @Column(name = "destinatario_uf")
    private String uf;

    @Column(name = "destinatario_cnpj")
    private String cnpj;

    @Column(name = "destinatario_cpf")
    private String cpf;

    @Column(name = "destinatario_codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "destinatario_ie")
    private String ie;

    @Column(name = "destinatario_email")
    private String email;

    public void criar(Cliente cliente) {
        // Only FISICA routes the number to cpf; any other tipoPessoa, null included, routes it to
        // cnpj. The column not chosen keeps whatever it held before.
        if (ETipoPessoa.FISICA.equals(cliente.getTipoPessoa())) {
            this.cpf = cliente.getCpfCnpj();
        } else {
            this.cnpj = cliente.getCpfCnpj();
        }
        this.ie = cliente.getRgIe();
        this.nome = cliente.getRazaoSocial();
        this.logradouro = cliente.getEnderecoRua();
        this.numero = cliente.getEnderecoNumero();
        this.bairro = cliente.getEnderecoBairro();
        // Needs a non-null cidade with a non-null estado on the Cliente, or these lines throw
        // NullPointerException; String.valueOf turns the city code into the text this column
        // stores.
        this.codigoMunicipio = String.valueOf(cliente.getCidade().getCodigo());
        this.municipio = cliente.getCidade().getNome();
        this.cep = cliente.getEnderecoCep();
        this.uf = cliente.getCidade().getEstado().getSigla();
        this.email = cliente.getEmail();
    }

    public void criar(Fornecedor fornecedor) {
        if (ETipoPessoa.FISICA.equals(fornecedor.getTipoPessoa())) {
            // The Fornecedor carries a single number in getCnpj, which lands in cpf when
            // tipoPessoa is FISICA and in cnpj otherwise.
            this.cpf = fornecedor.getCnpj();
        } else {
            this.cnpj = fornecedor.getCnpj();
        }
        this.ie = fornecedor.getIe();
        this.nome = fornecedor.getRazaoSocial();
        this.logradouro = fornecedor.getEndereco();
        this.numero = fornecedor.getNumero();
        this.bairro = fornecedor.getBairro();
        // Same requirement as the Cliente overload: cidade and its estado must be non-null.
        this.codigoMunicipio = String.valueOf(fornecedor.getCidade().getCodigo());
        this.municipio = fornecedor.getCidade().getNome();
        this.cep = fornecedor.getCep();
        this.uf = fornecedor.getCidade().getEstado().getSigla();
        this.email = fornecedor.getEmail();
    }
}
