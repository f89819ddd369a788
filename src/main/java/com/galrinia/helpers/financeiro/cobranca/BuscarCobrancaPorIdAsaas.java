/*
 * Static lookup of a CobrancaIntegracao by its charge id string, delegated to peloChargeId on a
 * new repository instance.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

public class BuscarCobrancaPorIdAsaas {

    public static CobrancaIntegracao buscar(String id) {
        CobrancaIntegracaoRepository repository
                = new CobrancaIntegracaoRepository();
        return repository.peloChargeId(id);
    }

}
