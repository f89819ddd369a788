/*
 * Copies the cargo description, value and measurement data into a new CteInformacaoCarga. The
 * quantity, unit code and measure type are nested in their own CteInformacaoCargaQuantidade.
 */
package com.galrinia.dto.cte;

import com.galrinia.enumerador.CodigoUnidadeCte;
import com.galrinia.modelo.CteInformacaoCarga;
import com.galrinia.modelo.CteInformacaoCargaQuantidade;

import java.math.BigDecimal;

public class CteInformacaoCargaDto {

    private final String predominante;
    private final String outrasCaracteristica;
    private final BigDecimal quantidade;
    private final CodigoUnidadeCte codigoUnidade;
    private final String tipoMedida;
    /**
     * Cargo value. CteItemTransporteDto fills it with the item's valorTotal, not with the freight.
     */
    private final BigDecimal valor;

    public CteInformacaoCargaDto(String predominante, String outrasCaracteristica, BigDecimal quantidade, CodigoUnidadeCte codigoUnidade, String tipoMedida, BigDecimal valor) {
        this.predominante = predominante;
        this.outrasCaracteristica = outrasCaracteristica;
        this.quantidade = quantidade;
        this.codigoUnidade = codigoUnidade;
        this.tipoMedida = tipoMedida;
        this.valor = valor;
    }

    public CteInformacaoCarga montar(){
        CteInformacaoCarga cteInformacaoCarga = new CteInformacaoCarga();
        cteInformacaoCarga.setProdutoPredominante(this.predominante);
        cteInformacaoCarga.setOutrasCaracteristicas(this.outrasCaracteristica);
        cteInformacaoCarga.setValor(this.valor);

        // The measurement sits in a separate object attached to the cargo. It is built anew on
        // each call, so results from repeated calls share no instance.
        CteInformacaoCargaQuantidade cteInformacaoCargaQuantidade = new CteInformacaoCargaQuantidade();
        cteInformacaoCargaQuantidade.setQuantidade(this.quantidade);
        cteInformacaoCargaQuantidade.setCodigoUnidade(this.codigoUnidade);
        cteInformacaoCargaQuantidade.setTipoMedida(this.tipoMedida);
        cteInformacaoCarga.setQuantidade(cteInformacaoCargaQuantidade);

        return cteInformacaoCarga;
    }
}
