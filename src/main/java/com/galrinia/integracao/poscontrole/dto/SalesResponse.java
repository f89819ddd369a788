/*
 * Reads the sales list from the JSON name "Sales"; with no initial value, the list stays null when
 * the answer has no Sales.
 */
package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SalesResponse {

    @SerializedName("Sales")
    private List<Sale> sales;
}
