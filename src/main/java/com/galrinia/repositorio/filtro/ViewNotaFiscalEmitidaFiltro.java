/*
 * Holds two Long ids, chave, cfop, modelo and status strings, a Date dataCriacao and an Integer
 * numero, all nullable, with @Data accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ViewNotaFiscalEmitidaFiltro implements Serializable {

    private Long idCabecalhoNotaFiscal;
    private Long idNotaFiscal;
    private String chave;
    private String cfop;
    private String modelo;
    private Date dataCriacao;
    private Integer numero;
    private String status;

}
