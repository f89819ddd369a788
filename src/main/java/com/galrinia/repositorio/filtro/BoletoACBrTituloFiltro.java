package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoBoleto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

/**
 * Modelo Para Filtro da Entidade BoletoACBr
 */
@Data
public class BoletoACBrTituloFiltro implements Serializable {

    /**
     * Chave primaria da tabela boletoACBr
     * campo id
     */
    private Long id;

    /**
     * Estado atual de um titulo
     */
    private EstadoBoleto estado;

    /**
     * campo Descricao o titulo
     */
    private String descricao;

    /**
     * campo NúmeroDcumento do Titulo
     */
    private String numeroDocumento;

    /**
     * campo CPFCNPJ Sacado do Titulo
     */
    private String sacadoCPFCNPJ;

    /**
     * campo SeuNumero do Titulo
     */
    private String seuNumero;

    /**
     * campo NossoNumero do Titulo
     */
    private String nossoNumero;

    /**
     * campo DataVencimento do Titulo
     */
    private LocalDate dataVencimento;

    /**
     * campo ValorDocumento do Titulo
     */
    private BigDecimal valorDocumento;

    /**
     * campo Liquidado do Titulo
     */
    private Boolean liquidado;

}
