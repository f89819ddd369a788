/*
 * Token answer of the sign-in server. @SerializedName maps its snake_case JSON names, such as
 * expires_in, onto these fields for Gson.
 */
package com.galrinia.integracao.dominio.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccessTokenResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("expires_in")
    private Integer expiresIn;
}
