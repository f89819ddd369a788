// Stands in for com.galrinia.lojaintegrada.dto.ClienteDTO, from the maker's separate online-shop API client jar
// (not in any registry): a customer of the shop, as an order names it. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.Data;

@Data
public class ClienteDTO {
    private Integer id;
    private String nome;
    private String email;
    private String cpf;
    private String cnpj;
    private String razao_social;
    private String telefone_principal;
    private String telefone_celular;
    private String resource_uri;
}
