/*
 * Looks up one CobrancaIntegracao by its own id through peloId on a freshly created repository.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

public class BuscarCobrancaPorId {

    public CobrancaIntegracao buscar(Long id) {
        CobrancaIntegracaoRepository repository
                = new CobrancaIntegracaoRepository();
        return repository.peloId(id);
    }

}
