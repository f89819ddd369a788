/*
 * Holds razao, propriedade and valor strings; ErrorResponse keeps a list of these.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Violaco {

    private String razao;
    private String propriedade;
    private String valor;
}
