/*
 * Obtains an OAuth access token for the Juno API, using the client id and secret held in
 * FormPrincipal.EMPRESA_CONFIGURACAO, and returns only the token string. On JunoApiExcecao or
 * JunoApiNaoAutorizadoExcecao it first shows the error in a large message dialog, then rethrows it
 * as a NegocioException. Callers therefore get either a token or an exception, never null from a
 * failed call.
 */
package com.galrinia.integracao.juno;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.juno.dto.OauthResponse;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.util.MensagemUtil;

public class JunoGerarAcessToken {
    public static String gerar() {
        try {
            OauthResponse oauthResponse = JunoUtils.oauthtToken(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoClienteId(), FormPrincipal.EMPRESA_CONFIGURACAO.getJunoSecretId());
            System.out.println(oauthResponse);
            String accessToken = oauthResponse.getAccessToken();
            System.out.println(oauthResponse);
            return accessToken;
        } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao e) {
            MensagemUtil.mensagemGrande("Erro ao gerar Access Token de consumo da API\n" + e.getMessage());
            throw new NegocioException("Erro ao gerar Access Token de consumo da API\n" + e.getMessage());
        }
    }
}
