/*
 * Holds a Long ponteiro plus modeloDocumento and descricao strings, all nullable, with @Data
 * accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class PonteiroFiltro implements Serializable {

    private Long ponteiro;
    private String modeloDocumento;
    private String descricao;

}
