/*
 * A nome and valor pair set by its only constructor or the Lombok setters; no no-arg constructor
 * exists.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InfoAdicionais {

    private String nome;
    private String valor;

    public InfoAdicionais(String nome, String valor) {
        this.nome = nome;
        this.valor = valor;
    }
}
