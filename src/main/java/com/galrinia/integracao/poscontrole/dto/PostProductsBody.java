/*
 * Wraps one Product under the JSON name "Product"; both a no-arg and a one-argument constructor
 * are offered.
 */
package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PostProductsBody {

    @SerializedName("Product")
    private Product product;

    public PostProductsBody() {
    }

    public PostProductsBody(Product product) {
        this.product = product;
    }
}
