package com.galrinia.dto;

import java.math.BigInteger;

import lombok.Data;

/**
 * Key of an authorized fiscal note of a sale, filled from the id, numero and chave columns of
 * NotaFiscalRepository's native queries.
 */
@Data
public class NotaFiscalChave {

    private BigInteger id;
    private BigInteger numero;
    private String chave;
}
