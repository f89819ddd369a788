/*
 * Lombok holder for a waiter name and a count stored as a double.
 */
package com.galrinia.dto.venda;

import lombok.Data;
import lombok.NoArgsConstructor;

/*
    Quantidade de lançamentos feitos por um garçom
 */
@Data
@NoArgsConstructor
public class GarconLancamento {

    private String garcom;
    private double quantidade;

    /**
     * Package-private, so only code in this package can set both fields at once.
     */
    GarconLancamento(String garcom, double quantidade) {
        this.garcom = garcom;
        this.quantidade = quantidade;
    }
}
