/*
 * One name/value pair of extra information returned with a Pix charge.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import lombok.Data;

@Data
public class InfoAdicional {
    private String nome;
    private String valor;
}
