/*
 * Builds a flat row from a Venda by copying selected fields in montar while keeping the source
 * object in objeto. Lombok generates the accessors. The Resolvable annotations name a formatter
 * class for the id, date and value fields.
 */
package com.galrinia.dto.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from all eight fields,
 * including the Venda in objeto.
 */
@Data
public class VendaPendenteTEF {

    /**
     * Each Resolvable annotation names a formatter class for that field; the fields without one
     * carry no formatter.
     */
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private String numeroCupomTef;
    @Resolvable(formatter = DataFormatter.class)
    private Date data;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor;
    private String operador;
    /**
     * Defaults to false, and montar never sets it, so it stays false until a setter changes it.
     */
    private Boolean confirmar = Boolean.FALSE;
    private Boolean possuiPagamentoTef = Boolean.FALSE;
    private Venda objeto;

    /**
     * Venda and its usuario must be non-null, or the getUsername chain throws
     * NullPointerException.
     */
    public void montar(Venda venda){
        this.id = venda.getId();
        this.numeroCupomTef = venda.getNumeroCupomTef();
        this.data = venda.getDtVenda();
        this.valor = venda.getValorTotalProcessado();
        this.operador = venda.getUsuario().getUsername();
        this.possuiPagamentoTef = venda.possuiPagamentoTef();
        this.objeto = venda;
    }

}
