/*
 * Holds id, cidade, document and name text, an ativo flag and a record count.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Cidade;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClienteFiltro implements Serializable {

    private Long id;
    private Cidade cidade;
    private String cpfCnpj;
    private Boolean ativo;
    private String cpfCnpjContem;
    private String nome;
    private String placaContem;
    /**
     * Primitive int, so an unset filter reports 0, never null.
     */
    private int quantidadeRegistros;

}
