/*
 * Holds the zaapId, messageId and id strings, with Lombok accessors.
 */
package com.galrinia.integracao.zapi.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SendLinkResponse {

    private String zaapId;
    private String messageId;
    private String id;
}
