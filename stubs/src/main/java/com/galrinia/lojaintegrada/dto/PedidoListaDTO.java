// Stands in for com.galrinia.lojaintegrada.dto.PedidoListaDTO, from the maker's separate online-shop API client jar
// (not in any registry): a page of shop orders. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class PedidoListaDTO {
    private List<PedidoDTO> objects = new ArrayList<>();
}
