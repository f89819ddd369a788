/*
 * Holds a note's id, key, key description, NSU and four Boolean status flags; @Data generates all
 * accessors, equals, hashCode and toString.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class NotaFiscalDownloadFiltro implements Serializable {

    private Long id;
    private String chave;
    private String chaveDescricao;
    private String nsu;
    private Boolean manifestado;
    private Boolean baixado;
    private Boolean cancelada;
    private Boolean registroEntrada;

}
