/*
 * Answer to removing a subscription, with the same two fields as DeleteResponse.
 */
package com.galrinia.integracao.asaas.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RemoveAssinaturaResponse {

    private String id;
    private Boolean deleted;
}
