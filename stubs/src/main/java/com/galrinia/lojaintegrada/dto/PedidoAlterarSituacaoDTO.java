// Stands in for com.galrinia.lojaintegrada.dto.PedidoAlterarSituacaoDTO, from the maker's separate online-shop API client jar
// (not in any registry): the new state sent for a shop order. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class PedidoAlterarSituacaoDTO {
    private String codigo;
}
