/*
 * Carries the bank-account fields a search can filter by, as a bean whose getters and setters only
 * read and write their field. Unlike the other filters it does not implement Serializable, so Java
 * serialization of an instance fails unless the declaration changes.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.enumerador.TipoContaBancaria;
import com.galrinia.modelo.Banco;

/**
 * Classe modelo para classe de filtro de retorno de consulta Conta Bancária
 */
public class ContaBancariaFiltro {

    /**
     * No field has an initializer, so a new filter returns null from every getter until the
     * matching setter is called.
     */
    private Banco banco;
    private TipoContaBancaria tipo;
    private ETipoPessoa tipoPessoa;
    /**
     * Seven String fields are declared in one statement; each has its own getter and setter below,
     * listed in this same order.
     */
    private String nome, descricao, cpfCnpj, agencia, numero, operacao, observacao;

    public Banco getBanco() {
        return banco;
    }

    public TipoContaBancaria getTipo() {
        return tipo;
    }

    public ETipoPessoa getTipoPessoa() {
        return tipoPessoa;
    }

    public String getNome() {
        return nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getNumero() {
        return numero;
    }

    public String getOperacao() {
        return operacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setBanco(Banco banco) {
        this.banco = banco;
    }

    public void setTipo(TipoContaBancaria tipo) {
        this.tipo = tipo;
    }

    public void setTipoPessoa(ETipoPessoa tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

}
