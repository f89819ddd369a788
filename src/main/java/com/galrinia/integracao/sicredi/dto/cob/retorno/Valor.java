/*
 * Keeps original as a string, while retirada is typed Object and accepts any value.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import lombok.Data;

@Data
public class Valor {

    private String original;
    private Integer modalidadeAlteracao;
    private Object retirada;

}
