/*
 * Amount of a Pix charge, with the original value kept as text.
 */
package com.galrinia.integracao.sicredi.dto.cob.envio;

import lombok.Data;

@Data
public class Valor {
    private String original;
}
