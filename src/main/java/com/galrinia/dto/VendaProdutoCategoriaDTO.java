package com.galrinia.dto;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Closed sales totalled by product category (id, descricao, quantidade, total of VendaRepository's
 * native query), with the products of the category in itens.
 */
@Data
public class VendaProdutoCategoriaDTO {

    private BigInteger id;
    private String descricao;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal total = BigDecimal.ZERO;
    private List<VendaProdutoCategoriaItemDTO> itens = new ArrayList<>();
}
