/*
 * Holds two strings, nomeSaida and nomeEntrada, with Lombok getters and setters.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoUnidadeFiltro implements Serializable {

    private String nomeSaida;
    private String nomeEntrada;

}
