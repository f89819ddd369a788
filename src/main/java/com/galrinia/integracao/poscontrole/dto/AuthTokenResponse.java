/*
 * Holds the jwt string of a token answer, with a Lombok getter and setter.
 */
package com.galrinia.integracao.poscontrole.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuthTokenResponse {

    private String jwt;
}
