package com.galrinia.dto;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One comodato (loan) of a sale, filled by VendaProdutoComodatoRepository's native queries
 * (id, codigovenda, cliente, data, quantidade, estado), with its items in registros.
 */
@Data
public class ComodatoDTO {

    private BigInteger id;
    private BigInteger codigovenda;
    private String cliente;
    private String data;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private Boolean estado = Boolean.FALSE;
    private List<ComodatoItemDTO> registros = new ArrayList<>();

    /**
     * The query sets the bigint id; callers read it as a Long.
     */
    public Long getId() {
        return id == null ? null : id.longValue();
    }
}
