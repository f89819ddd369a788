/*
 * Holds id, rtrId, status and valor; valor is kept as text, not a number.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PixResponse {

    private String id;
    private String rtrId;
    private String valor;
    private String status;
}
