/*
 * Collects twenty-seven values, among them entity references, six EEstadoConta slots, date ranges
 * in three date types, a record limit and orderBy text.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

@Data
public class ContaReceberFiltro implements Serializable {

    private Long id;
    private Venda venda;
    private Cliente cliente;
    private String nomeCliente;
    private String descricao;
    private String referencia;
    private EEstadoConta estadoConta;
    private EEstadoConta estadoConta1;
    private EEstadoConta estadoConta2;
    private LocalDateTime dataRecebimento;
    /**
     * java.util.Date is mutable and Lombok getters return the stored reference, so editing a
     * returned Date alters this filter.
     */
    private Date dataRecebimentoInicio;
    private Date dataRecebimentoFinal;
    private Date dataCriacaoInicio;
    private Date dataCriacaoFinal;
    private Date dataVencimentoInicio;
    private Date dataVencimentoFinal;
    /**
     * Boxed, so null stays distinct from a limit of 0.
     */
    private Integer limiteRegistros;
    private Date dataMaior;
    private Date dataMenor;
    private Cidade cidadeFiltro;
    private TipoPagamento tipoPagamento;
    private EEstadoConta estadoContaDiferente;
    private EEstadoConta estadoContaDiferente1;
    private EEstadoConta estadoContaDiferente2;
    private LocalDate dataVencimento;
    private String orderBy;
    private LocalDate dataVencimentoMenor;

}
