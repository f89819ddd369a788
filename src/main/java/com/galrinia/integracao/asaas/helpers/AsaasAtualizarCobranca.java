/*
 * Saves a CobrancaIntegracao through one repository instance that all callers share through a
 * static field.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

public class AsaasAtualizarCobranca {

    /**
     * Created once, when the class loads.
     */
    private static CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();

    public static void atualizar (CobrancaIntegracao cobranca) {

        repository.salvar(cobranca);
    }
}
