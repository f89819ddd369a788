/*
 * Plain cash-register movement record with type, timestamp, description, owning Caixa, amount and
 * id, exposed through Lombok accessors and with no behaviour of its own.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoMovimentoCaixa;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemMovimentoCaixa {

    private TipoMovimentoCaixa tipo;

    private Date dataHoraMovimento;

    private String descricao;

    private Caixa caixa;

    private BigDecimal valor;

    private Long id;
}
