/*
 * Holds a single nome string with a Lombok-generated getter, setter, equals and toString.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoDepartamentoFiltro implements Serializable {

    private String nome;

}
