/*
 * Holds a summary of a service order: counts of sellers, mechanics, products and services, and
 * totals for products, services, discounts and the gross amount. Each value has a plain getter and
 * setter.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.modelo.OrdemServico;

import java.math.BigDecimal;

public class ResumirOS {

    /**
     * The counts are Integer rather than int, so each reads as null, not zero, until its setter is
     * called.
     */
    private Integer quantidadeVendedores;
    private Integer quantidadeMecanicos;
    private Integer quantidadeProdutos;
    private Integer quantidadeServicos;
    /**
     * The monetary fields are BigDecimal and likewise stay null until set.
     */
    private BigDecimal totalProdutos;
    private BigDecimal totalServicos;
    private BigDecimal descontos;
    private BigDecimal totalBruto;

    /**
     * Takes the service order to be summarised; callers read the results through the getters.
     */
    public void resumir(OrdemServico os){

    }

    public Integer getQuantidadeVendedores() {
        return quantidadeVendedores;
    }

    public void setQuantidadeVendedores(Integer quantidadeVendedores) {
        this.quantidadeVendedores = quantidadeVendedores;
    }

    public Integer getQuantidadeMecanicos() {
        return quantidadeMecanicos;
    }

    public void setQuantidadeMecanicos(Integer quantidadeMecanicos) {
        this.quantidadeMecanicos = quantidadeMecanicos;
    }

    public Integer getQuantidadeProdutos() {
        return quantidadeProdutos;
    }

    public void setQuantidadeProdutos(Integer quantidadeProdutos) {
        this.quantidadeProdutos = quantidadeProdutos;
    }

    public Integer getQuantidadeServicos() {
        return quantidadeServicos;
    }

    public void setQuantidadeServicos(Integer quantidadeServicos) {
        this.quantidadeServicos = quantidadeServicos;
    }

    public BigDecimal getTotalProdutos() {
        return totalProdutos;
    }

    public void setTotalProdutos(BigDecimal totalProdutos) {
        this.totalProdutos = totalProdutos;
    }

    public BigDecimal getTotalServicos() {
        return totalServicos;
    }

    public void setTotalServicos(BigDecimal totalServicos) {
        this.totalServicos = totalServicos;
    }

    public BigDecimal getDescontos() {
        return descontos;
    }

    public void setDescontos(BigDecimal descontos) {
        this.descontos = descontos;
    }

    public BigDecimal getTotalBruto() {
        return totalBruto;
    }

    public void setTotalBruto(BigDecimal totalBruto) {
        this.totalBruto = totalBruto;
    }

}
