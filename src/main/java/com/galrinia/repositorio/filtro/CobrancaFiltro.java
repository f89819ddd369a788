/*
 * Holds bank account, contract and receivable references plus a due date, valor, tipo and
 * descricao.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.TipoCobranca;
import com.galrinia.modelo.ClienteContrato;
import com.galrinia.modelo.ContaBancaria;
import com.galrinia.modelo.ContaReceber;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

@Data
public class CobrancaFiltro implements Serializable {

    private ContaBancaria contaBancaria;
    private LocalDate dataVencimento;
    private ClienteContrato contrato;
    private ContaReceber contaReceber;
    /**
     * Lombok's equals uses BigDecimal.equals, which counts scale: a valor of 10.0 and one of 10.00
     * make two unequal filters.
     */
    private BigDecimal valor;
    private TipoCobranca tipo;
    private String descricao;

}
