/*
 * Requests an OAuth access token from the Dominio API using the client id, secret and audience
 * stored in DominioUtils.apiConfig, which must be filled first by
 * DominioAPIConfig.popularProducao. Missing configuration and API failures all surface as
 * DominioApiExcecao.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.integracao.dominio.dto.AccessTokenResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.exception.DominioApiNaoAutorizadoExcecao;
import com.galrinia.integracao.dominio.util.DominioUtils;

public class AccessToken {

    public static String gerar() throws DominioApiExcecao {
        
        if (DominioUtils.apiConfig.dadosInformados()) {

            String acessToken = "";
            try {

                AccessTokenResponse oauthResponse
                        = DominioUtils.oauthtToken(
                                DominioUtils.apiConfig.CLIENT_ID,
                                DominioUtils.apiConfig.CLIENT_SECRET,
                                DominioUtils.apiConfig.AUDIENCE
                        );

                acessToken = oauthResponse.getAccessToken();
                return acessToken;
            } catch (DominioApiNaoAutorizadoExcecao e) {
                throw new DominioApiExcecao("Api não autorizada\n" + e.getMessage());
            } catch (DominioApiExcecao e) {
                throw new DominioApiExcecao(e.getMessage());
            }

        } else {
            throw new DominioApiExcecao("Informe os dados de configuração da API");
        }
    }
}
