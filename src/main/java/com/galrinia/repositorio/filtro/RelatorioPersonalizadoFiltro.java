/*
 * Holds an id, a nome, a TipoRelatorio and a nullable ativo flag, and Lombok generates accessors,
 * equals and toString.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.TipoRelatorio;

import java.io.Serializable;

import lombok.Data;

@Data
public class RelatorioPersonalizadoFiltro implements Serializable {

    private Long id;
    private String nome;
    private TipoRelatorio tipo;
    private Boolean ativo;

}
