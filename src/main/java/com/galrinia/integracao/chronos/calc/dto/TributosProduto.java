package com.galrinia.integracao.chronos.calc.dto;

import com.galrinia.integracao.chronos.calc.enuns.Csosn;
import com.galrinia.integracao.chronos.calc.enuns.Cst;
import com.galrinia.integracao.chronos.calc.enuns.CstIpi;
import com.galrinia.integracao.chronos.calc.enuns.CstPisCofins;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Getter;
import lombok.Setter;

/**
 * What TributaNFe needs to tax one item: amounts, tax situations and rates (in percent), and the
 * company's choices of what enters the ICMS and PIS/COFINS bases. A rate left null counts as zero.
 */
@Getter
@Setter
public class TributosProduto {

    private BigDecimal quantidadeProduto;
    private BigDecimal valorProduto;
    private BigDecimal desconto;
    private BigDecimal outrasDespesas;
    private BigDecimal frete;

    private Cst cst;
    private Csosn csosn;
    private CstPisCofins cstPisCofins;
    private CstIpi cstIpi;

    private BigDecimal percentualIcms;
    private BigDecimal percentualFcp;
    private BigDecimal percentualReducao;
    private BigDecimal percentualIcmsSt;
    private BigDecimal percentualFcpSt;
    private BigDecimal percentualMva;
    private BigDecimal percentualReducaoSt;
    private BigDecimal percentualCredito;
    private BigDecimal percentualDiferimento;
    private BigDecimal percentualDifalInterna;
    private BigDecimal percentualDifalInterestadual;
    private BigDecimal percentualPis;
    private BigDecimal percentualCofins;
    private BigDecimal percentualIpi;

    private BigDecimal percentualFederal;
    private BigDecimal percentualFederalImportados;
    private BigDecimal percentualEstadual;
    private BigDecimal percentualMunicipal;

    /** Single-phase fuel ICMS: the rate per unit and the taxed quantity. */
    private BigDecimal valorAdRemICMS;
    private BigDecimal quantidadeTributavelMonofasico;
    /** For used equipment the ICMS falls on the profit alone. */
    private BigDecimal valorLucroEquipamentoUsado;

    private RoundingMode roundingModeBaseCalculo = RoundingMode.HALF_UP;
    private RoundingMode roundingModeValorIcms = RoundingMode.HALF_UP;
    private RoundingMode roundingModeValorIcmsSt = RoundingMode.HALF_UP;
    private RoundingMode roundingModeValorPisCofins = RoundingMode.HALF_UP;
    private RoundingMode roundingModeValorIpi = RoundingMode.HALF_UP;

    private boolean reduzirFcpStIcms202e900;
    private boolean incluirIpiBaseIcms;
    private boolean zeraBaseIpiPorcentagemZero;
    private boolean incluirAcrescimoOutrasDespesasBaseIcms;
    private boolean incluirFreteBaseIcms;
    private boolean removerIcmsBasePisCofins;
    /** finNFe of the note: 1 normal, 2 complementary, 3 adjustment, 4 return. */
    private String finalidadeEmissao = "1";
}
