/*
 * Holds id, nome and a boxed ativa flag; Lombok names its getter getAtiva().
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class CfopGrupoFiltro implements Serializable {

    private Long id;
    private Boolean ativa;
    private String nome;

}
