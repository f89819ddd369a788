/*
 * Carries three discount values; the all-args constructor takes valorDesconto1, valorDesconto2 and
 * valorDesconto3 in declaration order.
 */
package com.galrinia.integracao.sicredicobranca.dto.instrucao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlterarDescontoDTO {

    private Double valorDesconto1;

    private Double valorDesconto2;

    private Double valorDesconto3;
}
