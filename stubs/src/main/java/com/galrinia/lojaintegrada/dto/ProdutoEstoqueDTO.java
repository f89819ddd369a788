// Stands in for com.galrinia.lojaintegrada.dto.ProdutoEstoqueDTO, from the maker's separate online-shop API client jar
// (not in any registry): the stock sent for a product. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class ProdutoEstoqueDTO {
    private Boolean gerenciado;
    private Integer quantidade;
    private Integer situacao_em_estoque;
    private Integer situacao_sem_estoque;
}
