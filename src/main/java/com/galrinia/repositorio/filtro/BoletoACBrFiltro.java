/*
 * Holds id, nome and a boxed ativo flag that may be null.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class BoletoACBrFiltro implements Serializable {

    private Long id;
    private Boolean ativo;
    private String nome;

}
