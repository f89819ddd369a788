/*
 * Embeddable group of recebedor_ columns filled from a Cliente or a Fornecedor by the same rules
 * as the destinatario columns: tipoPessoa picks cpf or cnpj, and the remaining fields map one to
 * one. Fields the chosen overload does not write keep their earlier values, including whichever of
 * cpf and cnpj was not chosen.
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
public class CteRecebedor implements Serializable {

    @Column(name = "recebedor_municipio")
    private String municipio;

    @Column(name = "recebedor_numero")
    private String numero;

    @Column(name = "recebedor_logradouro")
    private String logradouro;

    @Column(name = "recebedor_cep")
    private String cep;

    @Column(name = "recebedor_bairro")
    private String bairro;

    @Column(name = "recebedor_nome")
    private String nome;

    @Column(name = "recebedor_uf")
    private String uf;

    @Column(name = "recebedor_cnpj")
    private String cnpj;

    @Column(name = "recebedor_cpf")
    private String cpf;

    @Column(name = "recebedor_codigo_municipio")
    private String codigoMunicipio;

    @Column(name = "recebedor_ie")
    private String ie;

    @Column(name = "recebedor_email")
    private String email;

    public void criar(Cliente cliente) {
        // FISICA sends the number to cpf; every other value, null included, sends it to cnpj.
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
        // The Cliente must have a cidade whose estado is set, or these lines throw
        // NullPointerException.
        this.codigoMunicipio = String.valueOf(cliente.getCidade().getCodigo());
        this.municipio = cliente.getCidade().getNome();
        this.cep = cliente.getEnderecoCep();
        this.uf = cliente.getCidade().getEstado().getSigla();
        this.email = cliente.getEmail();
    }

    public void criar(Fornecedor fornecedor) {
        if (ETipoPessoa.FISICA.equals(fornecedor.getTipoPessoa())) {
            // getCnpj supplies the value on both branches; only the target column differs.
            this.cpf = fornecedor.getCnpj();
        } else {
            this.cnpj = fornecedor.getCnpj();
        }
        this.ie = fornecedor.getIe();
        this.nome = fornecedor.getRazaoSocial();
        this.logradouro = fornecedor.getEndereco();
        this.numero = fornecedor.getNumero();
        this.bairro = fornecedor.getBairro();
        // Same non-null cidade and estado requirement as the Cliente overload.
        this.codigoMunicipio = String.valueOf(fornecedor.getCidade().getCodigo());
        this.municipio = fornecedor.getCidade().getNome();
        this.cep = fornecedor.getCep();
        this.uf = fornecedor.getCidade().getEstado().getSigla();
        this.email = fornecedor.getEmail();
    }
}
