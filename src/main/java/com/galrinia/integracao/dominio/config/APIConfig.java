/*
 * Holds the Dominio API credentials in public, mutable fields. informarDados stores four of them
 * and then checks them, while dadosInformados runs the same check without throwing;
 * INTEGRATION_KEY is left alone by both.
 */
package com.galrinia.integracao.dominio.config;

import com.galrinia.integracao.dominio.exception.DominioApiExcecao;

import org.apache.commons.lang3.StringUtils;

public class APIConfig {

  public String CLIENT_ID;
  public String CLIENT_SECRET;
  public String CLIENT_KEY;
  public String AUDIENCE;
  public String INTEGRATION_KEY;

  /**
   * All four fields are set before any check, so a failing call still keeps the values it was
   * given. Only the first blank field is reported: with a blank secret and a blank audience, the
   * message names only Client_Secret.
   */
  public void informarDados(String clientId, String clientSecret, String audience, String clientKey) throws DominioApiExcecao {
    CLIENT_ID = clientId;
    CLIENT_SECRET = clientSecret;
    AUDIENCE = audience;
    CLIENT_KEY = clientKey;
    if (StringUtils.isBlank(CLIENT_ID)) {
      throw new DominioApiExcecao("Informe o Client_Id da API");
    } else if (StringUtils.isBlank(CLIENT_SECRET)) {
      throw new DominioApiExcecao("Informe o Client_Secret da API");
    } else if (StringUtils.isBlank(AUDIENCE)) {
      throw new DominioApiExcecao("Informe o Audience da API");
    } else if (StringUtils.isBlank(CLIENT_KEY)) {
      throw new DominioApiExcecao("Informe o Client_Key da API");
    }
  }

  /**
   * Returns false when any of the four fields is null, empty or whitespace. The chain stops at the
   * first blank field, which gives the same result as checking all four.
   */
  public boolean dadosInformados(){
    boolean retorno = true;
    if (StringUtils.isBlank(CLIENT_ID)) {
      retorno = false;
    } else if (StringUtils.isBlank(CLIENT_SECRET)) {
      retorno = false;
    } else if (StringUtils.isBlank(AUDIENCE)) {
      retorno = false;
    } else if (StringUtils.isBlank(CLIENT_KEY)) {
      retorno = false;
    }
    return retorno;
  }

}
