/*
 * Wraps one original string, set by its only constructor; no no-arg constructor exists.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Valor {

    private String original;

    public Valor(String original) {
        this.original = original;
    }
}
