// Stands in for com.galrinia.lojaintegrada.dto.PedidoItemDTO, from the maker's separate online-shop API client jar
// (not in any registry): one item of a shop order; produto is the product's resource URI. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class PedidoItemDTO {
    private String produto;
    private String nome;
    private String sku;
    private String quantidade;
    private String preco_venda;
}
