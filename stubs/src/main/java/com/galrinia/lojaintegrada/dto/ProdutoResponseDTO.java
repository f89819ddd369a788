// Stands in for com.galrinia.lojaintegrada.dto.ProdutoResponseDTO, from the maker's separate online-shop API client jar
// (not in any registry): a product as the shop answers it. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class ProdutoResponseDTO {
    private Integer id;
    private String nome;
    private String sku;
    private String url;
    private String resource_uri;
}
