/*
 * Holds an id, url and status string through Lombok getters and setters.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WebhooksResponse {

    private String id;
    private String url;
    private String status;
}
