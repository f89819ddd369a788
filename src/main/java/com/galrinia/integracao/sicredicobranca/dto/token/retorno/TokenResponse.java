/*
 * Token answer of the cobrança API; @SerializedName lets Gson fill these fields from access_token,
 * refresh_token and expires_in.
 */
package com.galrinia.integracao.sicredicobranca.dto.token.retorno;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private Integer expiresIn;
}
