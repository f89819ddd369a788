/*
 * Fills a TokenDTO through padraoHomologacao, but the returned string does not depend on that
 * object.
 */
package com.galrinia.integracao.sicredicobranca.services;

import com.galrinia.integracao.sicredicobranca.dto.token.envio.TokenDTO;

public class SicrediCobrancaGerarToken {

    public static String gerar() {
        TokenDTO dto = new TokenDTO();
        dto.padraoHomologacao();
        return "";
    }
}
