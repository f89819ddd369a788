package com.galrinia.dto.relatorio;

import java.math.BigInteger;

import lombok.Data;

/**
 * Client picked for a report: id, nome, documento and email of ClienteRepository's native query.
 */
@Data
public class ClientePesquisaRelatorioDTO {

    private BigInteger id;
    private String nome;
    private String documento;
    private String email;
}
