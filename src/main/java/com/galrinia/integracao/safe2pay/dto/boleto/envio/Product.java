/*
 * Holds one line item: code, description, a Float unit price and an Integer quantity.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.envio;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Product {

    private String Code;
    private String Description;
    private Float UnitPrice;
    private Integer Quantity;
}
