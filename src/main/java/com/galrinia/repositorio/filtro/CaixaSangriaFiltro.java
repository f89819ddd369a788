/*
 * Holds an id, a Caixa reference named idcaixa, and descricao.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Caixa;

import java.io.Serializable;

import lombok.Data;

@Data
public class CaixaSangriaFiltro implements Serializable {

    private Long id;
    private Caixa idcaixa;
    private String descricao;

}
