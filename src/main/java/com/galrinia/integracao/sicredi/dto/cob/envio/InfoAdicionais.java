/*
 * One name/value pair of extra information sent with a Pix charge.
 */
package com.galrinia.integracao.sicredi.dto.cob.envio;

import lombok.Data;

@Data
public class InfoAdicionais {
    private String nome;
    private String valor;
}
