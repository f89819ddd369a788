// Stands in for com.galrinia.lojaintegrada.dto.CategoriaDTO, from the maker's separate online-shop API client jar
// (not in any registry): a product category of the shop. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class CategoriaDTO {
    private Integer id;
    private String nome;
    private String descricao;
    private String resource_uri;
}
