package com.galrinia.integracao.chronos.calc.enuns;

/**
 * Kind of the receiver: a company (CNPJ) or a person (CPF).
 */
public enum TipoPessoa {
    Fisica, Juridica
}
