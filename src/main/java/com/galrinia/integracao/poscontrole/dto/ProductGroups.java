/*
 * Holds one product group with every field as a string, mapped by Gson's SerializedName to the
 * API's PascalCase names, such as ProductGroupID, and ImageGroupBase64 for a Base64 image.
 */
package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductGroups {

    @SerializedName("ProductGroupID")
    private String productGroupID;
    @SerializedName("StatusID")
    private String statusID;
    @SerializedName("Name")
    private String name;
    @SerializedName("InternalCode")
    private String internalCode;
    @SerializedName("ImageGroupBase64")
    private String imageGroupBase64;
    @SerializedName("St")
    private String st;
}
