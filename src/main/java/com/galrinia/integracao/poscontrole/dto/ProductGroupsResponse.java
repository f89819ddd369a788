/*
 * Has the same list shape as ProductGroupsPostResponse: ProductGroups under "ProductGroupsList",
 * initialised to an empty list.
 */
package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductGroupsResponse {

    @SerializedName("ProductGroupsList")
    private List<ProductGroups> productGroupsList = new ArrayList<>();
}
