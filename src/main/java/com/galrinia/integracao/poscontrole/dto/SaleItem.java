/*
 * One sale line as the API sends it, with every amount kept as a string under a PascalCase JSON
 * name; Sale converts AmntTotal and Discount with CampoUtil.DF2Extado when it sums them.
 */
package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SaleItem {

    @SerializedName("InternalCode")
    private String internalCode;
    @SerializedName("Quantity")
    private String quantity;
    @SerializedName("UnitPrice")
    private String unitPrice;
    @SerializedName("PriceAmount")
    private String priceAmount;
    @SerializedName("Discount")
    private String discount;
    @SerializedName("AmntTotal")
    private String amntTotal;
}
