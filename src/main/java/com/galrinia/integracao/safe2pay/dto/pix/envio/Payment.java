/*
 * Top-level payment request: sandbox flag, application, vendor, callback URL, payment method and
 * reference, plus the Customer and a list of Product items.
 */
package com.galrinia.integracao.safe2pay.dto.pix.envio;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Payment {

    private Boolean IsSandbox;
    private String Application;
    private String Vendor;
    private String CallbackUrl;
    private String PaymentMethod;
    private String Reference;
    private Customer Customer;
    private List<Product> Products;
}
