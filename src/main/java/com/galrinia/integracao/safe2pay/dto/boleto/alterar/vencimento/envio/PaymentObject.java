/*
 * Holds only a DueDate string, named after the API's PascalCase JSON field.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.alterar.vencimento.envio;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentObject {

    private String DueDate;
}
