/*
 * Wraps a single href string with a Lombok getter and setter.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Link {

    private String href;
}
