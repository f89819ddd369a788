/*
 * Builds the registration payload for Sicredi by creating a CobrancaRegistrar and letting its
 * criar method fill it from the configuration and the local charge.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.integracao.sicredicobranca.dto.registrar.CobrancaRegistrar;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ConfiguracaoSicrediCobrancaApi;

public class SicrediCobrancaCriarCobranca {


    public static CobrancaRegistrar criar(ConfiguracaoSicrediCobrancaApi config, CobrancaIntegracao objeto) {
        CobrancaRegistrar cobranca = new CobrancaRegistrar();
        cobranca.criar(config, objeto);
        return cobranca;
    }

}
