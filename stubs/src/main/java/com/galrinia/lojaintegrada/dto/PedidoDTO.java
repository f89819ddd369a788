// Stands in for com.galrinia.lojaintegrada.dto.PedidoDTO, from the maker's separate online-shop API client jar
// (not in any registry): a shop order. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class PedidoDTO {
    private Integer numero;
    @SerializedName("resource_uri")
    private String resourceUri;
    private ClienteDTO cliente;
    private String cliente_obs;
    private String valor_total;
    private String data_criacao;
    private PedidoSituacaoDTO situacao;
    private List<PedidoItemDTO> itens = new ArrayList<>();
}
