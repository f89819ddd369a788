/*
 * Saves a CobrancaIntegracao through one CobrancaIntegracaoRepository, created once when the class
 * loads and shared by every atualizar call.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

public class SicrediPixAtualizarCobranca {

    private static CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();

    public static void atualizar(CobrancaIntegracao cobranca){
        repository.salvar(cobranca);
    }
}
