/*
 * Flat read-only row of a closed sale: code, consultant, client, date, value and commission. The
 * formatter annotations tell the resolver how to render the integer, date and decimal fields.
 */
package com.galrinia.dto.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.DoubleFormatter;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Date;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class VendaFechamentoDTO {

    @Resolvable(formatter = IntegerFormatter.class)
    private int codigo;

    private String nomeConsultor;

    private String nomeCliente;

    @Resolvable(formatter = DataFormatter.class)
    private Date data;

    @Resolvable(formatter = DoubleFormatter.class)
    private double valor;

    @Resolvable(formatter = DoubleFormatter.class)
    private double comissao;

    /**
     * Reads closing data through getVendaFechamento(), so that must not be null. The id is
     * narrowed with intValue, and value and commission go through doubleValue, so exact decimal
     * precision can be lost.
     */
    public VendaFechamentoDTO(Venda venda) {
        this.codigo = venda.getId().intValue();
        this.nomeConsultor = venda.getVendaFechamento().getNomeConsultor();
        this.nomeCliente = venda.getNomeCliente();
        this.data = venda.getDtVenda();
        this.valor = venda.getVendaFechamento().getValor().doubleValue();
        this.comissao = venda.getVendaFechamento().getValorTotalComissao().doubleValue();
    }
}
