// Stands in for com.galrinia.lojaintegrada.dto.ListaProdutoDTO, from the maker's separate online-shop API client jar
// (not in any registry): a page of products found by SKU. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

import java.util.List;

@Data
public class ListaProdutoDTO {
    public List<ProdutoResponseDTO> objects;
}
