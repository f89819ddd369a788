/*
 * Carries the same three identifiers, zaapId, messageId and id, as plain strings.
 */
package com.galrinia.integracao.zapi.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ZApiResponse {

    private String zaapId;
    private String messageId;
    private String id;
}
