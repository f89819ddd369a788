/*
 * Pairs a Ponteiro reference with a descricao string using Lombok accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Ponteiro;

import java.io.Serializable;

import lombok.Data;

@Data
public class NotaFiscalParametroFiltro implements Serializable {

    private Ponteiro ponteiro;
    private String descricao;

}
