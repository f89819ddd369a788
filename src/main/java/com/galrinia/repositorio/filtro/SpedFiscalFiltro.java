/*
 * Holds an id, a nome and two java.util.Date fields, dataCriacao and dataCriacaoMaior, which are
 * stored independently.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SpedFiscalFiltro implements Serializable {

    private Long id;
    private String nome;
    private Date dataCriacao;
    private Date dataCriacaoMaior;

}
