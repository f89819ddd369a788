/*
 * Binds the amounts of the declared service, all as BigDecimal so cents stay exact. Only
 * ValorServicos is marked required; every other amount is left out when null. JAXB writes each
 * number in plain form with the scale it holds, so 10.5 is written as 10.5 and 10.50 as 10.50.
 * Setting two places is up to the caller.
 */
package com.galrinia.nfse.layout.coplan;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * Amounts of the declared service, with two decimals.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcValoresDeclaracaoServico", propOrder = {"valorServicos", "valorDeducoes", "valorPis", "valorCofins", "valorInss", "valorIr", "valorCsll", "outrasRetencoes", "valorIss", "aliquota", "descontoIncondicionado", "descontoCondicionado"})
@Getter
@Setter
public class TcValoresDeclaracaoServico {

    @XmlElement(name = "ValorServicos", required = true)
    private BigDecimal valorServicos;

    @XmlElement(name = "ValorDeducoes")
    private BigDecimal valorDeducoes;

    @XmlElement(name = "ValorPis")
    private BigDecimal valorPis;

    @XmlElement(name = "ValorCofins")
    private BigDecimal valorCofins;

    @XmlElement(name = "ValorInss")
    private BigDecimal valorInss;

    @XmlElement(name = "ValorIr")
    private BigDecimal valorIr;

    @XmlElement(name = "ValorCsll")
    private BigDecimal valorCsll;

    @XmlElement(name = "OutrasRetencoes")
    private BigDecimal outrasRetencoes;

    @XmlElement(name = "ValorIss")
    private BigDecimal valorIss;

    // Written in the same plain form as the amounts, with its scale likewise kept as set.
    @XmlElement(name = "Aliquota")
    private BigDecimal aliquota;

    @XmlElement(name = "DescontoIncondicionado")
    private BigDecimal descontoIncondicionado;

    @XmlElement(name = "DescontoCondicionado")
    private BigDecimal descontoCondicionado;
}
