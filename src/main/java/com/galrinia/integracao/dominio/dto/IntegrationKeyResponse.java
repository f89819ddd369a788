/*
 * Answer of the activation call, carrying the integration key that the XML calls send.
 */
package com.galrinia.integracao.dominio.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IntegrationKeyResponse {

    private String integrationKey;
}
