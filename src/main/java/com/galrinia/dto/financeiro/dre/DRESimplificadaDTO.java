/*
 * Holds the figures of a simplified income statement for one company and a date range, and formats
 * that range as yyyy-MM-dd text. The amount fields have no default, so they stay null until set,
 * unlike the other statement DTOs.
 */
package com.galrinia.dto.financeiro.dre;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.towel.time.DateUtils;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class DRESimplificadaDTO {
    private Empresa empresa;
    private BigDecimal vendas;
    private BigDecimal recebimentos;
    private BigDecimal receitaBrutaDeVenda;
    private BigDecimal impostos;
    private BigDecimal receitaLiquida;
    private BigDecimal cmvCustoMercadoriaVendida;
    private BigDecimal lucroBruto;
    private BigDecimal despesaComercial;
    private BigDecimal despesaAdministrativa;
    private BigDecimal despesaFinanceira;
    private BigDecimal depreciacaoArmotizacao;
    private BigDecimal lucroOperacional;
    private BigDecimal investimento;
    private BigDecimal lucratividade;
    private Date dataInicio;
    private Date dataFim;

    /**
     * Copies the shared static FormPrincipal.EMPRESA, so the result reflects whatever that field
     * holds at the moment of the call.
     */
    public void  popularEmpresa(){
        empresa = FormPrincipal.EMPRESA;
    }

    // Without a start date, the current date is used
    public String inicio(){
        return DateUtils.format(dataInicio != null ? dataInicio : new Date(), "yyyy-MM-dd");
    }

    // Without an end date, the current date is used
    public String fim(){
        return DateUtils.format(dataFim != null ? dataFim : new Date(), "yyyy-MM-dd");
    }

}
