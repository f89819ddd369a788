// Stands in for com.galrinia.lojaintegrada.dto.ProdutoDTO, from the maker's separate online-shop API client jar
// (not in any registry): the product data sent to the shop. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class ProdutoDTO {
    private String nome;
    private String sku;
    private String descricao_completa;
    private Boolean ativo;
    private Float peso;
    private Integer altura;
    private Integer largura;
    private Integer profundidade;
    private String tipo;
    private Boolean usado;
    private String ncm;
    private Boolean removido;
}
