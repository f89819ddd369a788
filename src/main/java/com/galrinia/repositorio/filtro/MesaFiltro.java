/*
 * Holds id, descricao, numero as text, and a nullable ativa flag exposed by getAtiva().
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class MesaFiltro implements Serializable {

    private Long id;
    private String descricao;
    private String numero;
    private Boolean ativa;

}
