// Stands in for com.galrinia.lojaintegrada.dto.MarcaDTO, from the maker's separate online-shop API client jar
// (not in any registry): a product brand of the shop. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MarcaDTO {
    private Integer id;
    private String nome;
    private String apelido;
    private String descricao;
    private Boolean ativo;
    private String resource_uri;

    public MarcaDTO(Integer id, String nome, String apelido, String descricao) {
        this.id = id;
        this.nome = nome;
        this.apelido = apelido;
        this.descricao = descricao;
    }
}
