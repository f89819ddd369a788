package com.galrinia.repositorio.filtro;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class ViewNotaFiscalEmitidaFiltro implements Serializable {

    private Long idCabecalhoNotaFiscal;
    private Long idNotaFiscal;
    private String chave;
    private String cfop;
    private String modelo;
    private LocalDateTime dataCriacao;
    private Long numero;
    private String status;

}
