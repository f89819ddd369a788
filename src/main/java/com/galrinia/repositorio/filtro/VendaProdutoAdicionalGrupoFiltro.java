/*
 * Holds a single nome field, and Lombok generates its accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class VendaProdutoAdicionalGrupoFiltro implements Serializable {

    private String nome;

}
