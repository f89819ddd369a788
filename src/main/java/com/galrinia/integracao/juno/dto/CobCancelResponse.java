/*
 * Lombok getters and setters over two strings, an id and a status.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CobCancelResponse {

    private String id;
    private String status;
}
