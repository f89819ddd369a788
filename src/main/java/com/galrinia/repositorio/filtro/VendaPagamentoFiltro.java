/*
 * Holds Venda, Caixa and TipoPagamento references, estacaoTrabalho and descricao texts, a
 * BigDecimal valor, two Date fields and three enum fields, all null until set.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class VendaPagamentoFiltro implements Serializable {

    private Venda idvenda;
    private Caixa caixa;
    private String estacaoTrabalho;
    private TipoPagamento idpagamento;
    private String descricao;
    private BigDecimal valor;
    private Date dtVendaInicialMaior;
    private Date dtVendaFinal;
    /**
     * tipoVendaDiferente, estadoVendaDiferente and estadoVenda are separate fields, and setting
     * one leaves the others null.
     */
    private ETipoVenda tipoVendaDiferente;
    private EEstadoVendaEnun estadoVendaDiferente;
    private EEstadoVendaEnun estadoVenda;

}
