/*
 * Holds an id, a ContaReceber reference, a BigDecimal valorRecebido and a LocalDateTime
 * dataRecebimento, each null until set through the @Data setters.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.ContaReceber;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class RecebimentoParcialFiltro implements Serializable {

    private Long id;
    private ContaReceber contaReceber;
    private BigDecimal valorRecebido;
    private LocalDateTime dataRecebimento;

}
