/*
 * Carries criteria for a payable-account lookup: a receipt or sale it belongs to, exact amount,
 * dates and description, up to three states to match and two to exclude, start and end bounds for
 * due, creation and payment dates, and a row limit. Lombok @Data generates the getters, setters,
 * equals, hashCode and toString, so the class has no hand-written methods.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.Venda;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class ContaPagarFiltro implements Serializable {

    private RecebimentoProduto recebimentoProduto;
    private EEstadoConta estadoConta;
    private EEstadoConta estadoConta1;
    private EEstadoConta estadoConta2;

    private EEstadoConta estadoContaDiferente;
    private EEstadoConta estadoContaDiferente1;

    private BigDecimal valor;
    private Date dataPagamento;
    private Date dataVencimento;
    private Date dataCriacao;
    private String descricao;

    /**
     * Being a primitive int, this starts at 0 and can never be null, unlike limiteRegistros, which
     * stays null until set.
     */
    private int quantidadeRegistros;
    private Venda venda;

    // Intervalo
    private Date dataVencimentoInicio;
    private Date dataVencimentoFinal;
    private Date dataVencimentoMenor;

    private Date dataCriacaoInicio;
    private Date dataCriacaoFinal;

    private Date dataPagamentoInicio;
    private Date dataPagamentoFinal;

    //Define quantos registros desejado para  consulta
    private Integer limiteRegistros;

    // Define se na hora que a conta for paga, deve ser descontado no caixa por padrão
    private Boolean baixarValorDoCaixa;

    private String numeroDocumento;
}
