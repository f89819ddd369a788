/*
 * Lombok data holder for a production line: description, decimal quantity and a free-text
 * observation.
 */
package com.galrinia.dto.venda;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ItemPedidoProducao {

    private String descricao;
    private BigDecimal quantidade;
    private String observacao;
}
