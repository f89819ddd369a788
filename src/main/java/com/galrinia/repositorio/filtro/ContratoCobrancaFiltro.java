/*
 * Groups the criteria for a contract billing lookup: the client contract, the bank account, a
 * description and a due date. Each field has a plain getter and setter with no checks, so every
 * field is null until it is set and any value, null included, is accepted.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.ClienteContrato;
import com.galrinia.modelo.ContaBancaria;

import java.time.LocalDate;

public class ContratoCobrancaFiltro {

    private ClienteContrato contrato;
    private ContaBancaria contaBancaria;
    private String descricao;
    /**
     * Held as a LocalDate, so it has no time of day, unlike the java.util.Date fields used by the
     * payable-account filter.
     */
    private LocalDate dataVencimento;

    // getters
    public ClienteContrato getContrato() {
        return contrato;
    }

    public ContaBancaria getContaBancaria() {
        return contaBancaria;
    }

    public String getDescricao() {
        return descricao;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    // setters
    public void setContrato(ClienteContrato contrato) {
        this.contrato = contrato;
    }

    public void setContaBancaria(ContaBancaria contaBancaria) {
        this.contaBancaria = contaBancaria;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }
}
