/*
 * Holds an id and a nome, both nullable, with @Data accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class RelatorioExcelSQLFiltro implements Serializable {

    private Long id;
    private String nome;

}
