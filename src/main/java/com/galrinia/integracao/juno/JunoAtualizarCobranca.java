package com.galrinia.integracao.juno;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

/**
 *
 * @Descrição Classe que realiza a atualização do registro de cobrança.
 *
 */
public class JunoAtualizarCobranca {

    /**
     * Every Juno flow saves the charge through this one shared repository instance.
     */
    private static CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();

    public static void atualizar(CobrancaIntegracao COBEmiteResp) {
        repository.salvar(COBEmiteResp);
    }
}
