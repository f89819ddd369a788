/*
 * Subscription as Asaas returns it. Unlisted JSON fields are ignored, and dateCreated stays text.
 */
package com.galrinia.integracao.asaas.dto;

import com.galrinia.enumerador.CicloAssinaturaAsaas;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AssinaturaResponse {

    private String id;
    private String customer;
    private CicloAssinaturaAsaas cycle;
    private String description;
    private Float value;
    private String dateCreated;
}
