/*
 * Token answer; @SerializedName lets Gson fill these camelCase fields from the snake_case JSON
 * keys access_token, token_type and expires_in.
 */
package com.galrinia.integracao.sicredi.dto.token.retorno;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("expires_in")
    private Integer expiresIn;
    private String scope;
}
