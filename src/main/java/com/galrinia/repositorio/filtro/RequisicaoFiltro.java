/*
 * Holds a descricao, a LocalDateTime dataCriacao and an EEstadoRequisicao, all null until set,
 * with Lombok accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoRequisicao;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class RequisicaoFiltro implements Serializable {

    private String descricao;
    private LocalDateTime dataCriacao;
    private EEstadoRequisicao estado;

}
