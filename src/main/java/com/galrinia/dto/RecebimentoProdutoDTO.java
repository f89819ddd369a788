/*
 * Carries one product receipt: supplier, invoice key, number, CFOP, state, total, month and fiscal
 * flag, plus its items.
 */
package com.galrinia.dto;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class RecebimentoProdutoDTO {

    private BigInteger id;
    private BigInteger idfornecedor;
    private String fornecedor;
    private String descricao;
    private Date datarecebimento;
    private String chave;
    private String numeronfe;
    private String cfop;
    private String estado;
    private BigDecimal total;
    private String mesrecebimento;
    private boolean fiscal;
    /**
     * Starts empty, so callers can add items without a null check.
     */
    private List<RecebimentoProdutoItemDTO> itens = new ArrayList<>();
}
