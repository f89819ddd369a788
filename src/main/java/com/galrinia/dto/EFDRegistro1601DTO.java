package com.galrinia.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * One payment of an authorized note flagged for SPED register 1601, with the participant data
 * the native query in NotaFiscalRepository.retornaEFD1601 selects.
 */
@Data
public class EFDRegistro1601DTO {

    private String nome;
    private String cnpj;
    private String cpf;
    private String ie;
    private String municipio;
    private String suframa;
    private String endereco;
    private String numero;
    private String complemento;
    private String bairro;
    private BigDecimal valor;
}
