/*
 * Flat report row for a boleto, filled from a BoletoACBrTitulo by montarObjeto. The method copies
 * the title's fields one to one, converts each date through DataUtil.asDate into java.util.Date,
 * and turns the state into text.
 */
package com.galrinia.modelo;

import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class BoletoRelatorio {
    private String sacadoNome;
    private Date dataVencimento;
    private String estado;
    private String nossoNumero;
    private Date dataCadastro;
    /**
     * The zero default only lasts until montarObjeto runs, which overwrites it with the title's
     * value as is.
     */
    private BigDecimal valor = BigDecimal.ZERO;
    private Date dataRemessa;
    private Date dataUltimoRetorno;
    private Date dataBaixa;

    public void montarObjeto(BoletoACBrTitulo titulo) {
        this.sacadoNome = titulo.getSacadoNome();
        this.dataVencimento = DataUtil.asDate(titulo.getVencimento());
        // String.valueOf gives the state as text whatever its declared type.
        this.estado = String.valueOf(titulo.getEstado());
        this.nossoNumero = titulo.getNossoNumero();
        this.dataCadastro =  DataUtil.asDate(titulo.getDataCadastro());
        this.valor = titulo.getValorDocumento();
        this.dataRemessa =  DataUtil.asDate(titulo.getDataGeracaoRemessa());
        this.dataUltimoRetorno =  DataUtil.asDate(titulo.getDataUltimaLeituraRetorno());
        this.dataBaixa =  DataUtil.asDate(titulo.getDataBaixa());
    }

}
