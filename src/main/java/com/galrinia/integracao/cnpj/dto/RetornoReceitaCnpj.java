package com.galrinia.integracao.cnpj.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * The public data of a company by its CNPJ, as the CNPJ lookup service returns them. status is "ERROR" with message when the lookup failed.
 */
@Getter
@Setter
public class RetornoReceitaCnpj {

    private String status;
    private String message;
    private String cnpj;
    private String nome;
    private String fantasia;
    private String email;
    private String telefone;
    private String logradouro;
    private String numero;
    private String complemento;
    private String bairro;
    private String municipio;
    private String uf;
    private String cep;
}
