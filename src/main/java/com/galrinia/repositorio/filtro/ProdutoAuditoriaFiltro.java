/*
 * Holds a descricao, an EEstadoAuditoria and a java.util.Date, and the @Data getter and setter
 * hand over that same mutable Date instance.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoAuditoria;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ProdutoAuditoriaFiltro implements Serializable {

    private String descricao;
    private EEstadoAuditoria estadoAuditoria;
    private Date dataCriacao;

}
