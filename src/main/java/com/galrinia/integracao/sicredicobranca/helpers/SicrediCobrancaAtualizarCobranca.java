/*
 * Persists a charge through one repository instance, held in a static field created at class load
 * and shared by every caller.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

public class SicrediCobrancaAtualizarCobranca {



    private static CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();

    public static void atualizar(CobrancaIntegracao cobranca) {
        repository.salvar(cobranca);
    }

}
