// Stands in for com.galrinia.lojaintegrada.dto.PedidoSituacaoDTO, from the maker's separate online-shop API client jar
// (not in any registry): the state of a shop order. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class PedidoSituacaoDTO {
    private Integer id;
    private String codigo;
    private String nome;
    private String resource_uri;
}
