/*
 * Holds one incoming invoice's data: Empresa, Fornecedor and RecebimentoProduto references, two
 * timestamps, CFOP, operation nature, number, key, three money amounts and an EstadoNotaFiscal.
 * Accessors read and overwrite fields directly with no validation or derived values. The three
 * amounts start at BigDecimal.ZERO while every other field starts null, and setters accept null
 * for all of them.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoNotaFiscal;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProduto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class NotaFiscalEntradaFiltro implements Serializable {

    private Long id;
    /**
     * Stored separately from the Fornecedor reference below; neither setter updates the other, so
     * the two can disagree.
     */
    private String nomeFantasiaFornecedor;
    private Empresa empresa;
    private Fornecedor fornecedor;
    private RecebimentoProduto recebimentoProduto;
    /**
     * Both timestamps are LocalDateTime values and carry no zone or offset.
     */
    private LocalDateTime dataCadastro;
    private LocalDateTime dataEntradaSaida;
    private String cfop;
    private String naturezaOperacao;
    /**
     * Number and key are Strings, so leading zeros and length are kept exactly as set.
     */
    private String numeroNotaFiscal;
    private String chaveNotaFiscal;
    /**
     * Starting at ZERO means arithmetic on a fresh instance, such as
     * valorTotal.add(valorDescontos), returns 0 instead of throwing NullPointerException.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorAcrescimos = BigDecimal.ZERO;
    private BigDecimal valorDescontos = BigDecimal.ZERO;
    private EstadoNotaFiscal estadoNotaFiscal;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    /**
     * Returns the stored reference itself, so changes to the returned object are shared with every
     * holder of it.
     */
    public RecebimentoProduto getRecebimentoProduto() {
        return recebimentoProduto;
    }

    public void setRecebimentoProduto(RecebimentoProduto recebimentoProduto) {
        this.recebimentoProduto = recebimentoProduto;
    }

    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public LocalDateTime getDataEntradaSaida() {
        return dataEntradaSaida;
    }

    public void setDataEntradaSaida(LocalDateTime dataEntradaSaida) {
        this.dataEntradaSaida = dataEntradaSaida;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public String getChaveNotaFiscal() {
        return chaveNotaFiscal;
    }

    public void setChaveNotaFiscal(String chaveNotaFiscal) {
        this.chaveNotaFiscal = chaveNotaFiscal;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    /**
     * Accepts null, which replaces the ZERO default; after setValorTotal(null), getValorTotal()
     * returns null.
     */
    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorAcrescimos() {
        return valorAcrescimos;
    }

    public void setValorAcrescimos(BigDecimal valorAcrescimos) {
        this.valorAcrescimos = valorAcrescimos;
    }

    public BigDecimal getValorDescontos() {
        return valorDescontos;
    }

    public void setValorDescontos(BigDecimal valorDescontos) {
        this.valorDescontos = valorDescontos;
    }

    public EstadoNotaFiscal getEstadoNotaFiscal() {
        return estadoNotaFiscal;
    }

    public void setEstadoNotaFiscal(EstadoNotaFiscal estadoNotaFiscal) {
        this.estadoNotaFiscal = estadoNotaFiscal;
    }

    public String getNomeFantasiaFornecedor() {
        return nomeFantasiaFornecedor;
    }

    public void setNomeFantasiaFornecedor(String nomeFantasiaFornecedor) {
        this.nomeFantasiaFornecedor = nomeFantasiaFornecedor;
    }
}
