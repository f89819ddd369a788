/*
 * A single nome string with Lombok-generated getter, setter and equality.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class EstadoFiltro implements Serializable {

    private String nome;

}
