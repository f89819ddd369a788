/*
 * Splits one transport item into two document sections. The service provision is built from the
 * freight value, and the cargo information from the description, measurement and total value.
 */
package com.galrinia.dto.cte;

import com.galrinia.enumerador.CodigoUnidadeCte;
import com.galrinia.modelo.CteInformacaoCarga;
import com.galrinia.modelo.CtePrestacaoServico;

import java.math.BigDecimal;

public class CteItemTransporteDto {

    private final String predominante;
    private final String outrasCaracteristica;
    private final CodigoUnidadeCte codigoUnidade;
    private final String tipoMedida;
    private final BigDecimal quantidade;
    private final BigDecimal valorTotal;
    /**
     * Freight charged for the service. Only montarCtePrestacaoServico reads it.
     */
    private final BigDecimal valorFrete;

    public CteItemTransporteDto(String predominante, String outrasCaracteristica, CodigoUnidadeCte codigoUnidade, String tipoMedida, BigDecimal quantidade, BigDecimal valorTotal, BigDecimal valorFrete) {
        this.predominante = predominante;
        this.outrasCaracteristica = outrasCaracteristica;
        this.codigoUnidade = codigoUnidade;
        this.tipoMedida = tipoMedida;
        this.quantidade = quantidade;
        this.valorTotal = valorTotal;
        this.valorFrete = valorFrete;
    }


    public CtePrestacaoServico montarCtePrestacaoServico(){
        CtePrestacaoServicoDto ctePrestacaoServicoDto = new CtePrestacaoServicoDto(valorFrete, valorFrete);

        return ctePrestacaoServicoDto.montar();
    }
    /**
     * The argument order differs from this class's constructor: quantidade comes before
     * codigoUnidade and tipoMedida, and valorTotal lands in the cargo's valor.
     */
    public CteInformacaoCarga montarCteInformacaoCargaDto(){
        CteInformacaoCargaDto cteInformacaoCargaDto = new CteInformacaoCargaDto(
            this.predominante,
            this.outrasCaracteristica, 
            this.quantidade, 
            this.codigoUnidade, 
            this.tipoMedida, 
            this.valorTotal);

        return cteInformacaoCargaDto.montar();
    }
}
