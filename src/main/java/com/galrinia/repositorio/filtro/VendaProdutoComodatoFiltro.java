/*
 * Holds an id, a nullable Boolean estado and a Venda reference, with @Data accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Venda;

import java.io.Serializable;

import lombok.Data;

@Data
public class VendaProdutoComodatoFiltro implements Serializable {

    private Long id;
    private Boolean estado;
    private Venda venda;

}
