/*
 * Returns the CobrancaIntegracao records tied to a sale id by delegating to porIdVenda on a new
 * repository for each call.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

import java.util.List;

public class BuscarCobrancaIntegracaoPorVenda {

    public List<CobrancaIntegracao> buscar(Long id) {
        CobrancaIntegracaoRepository repository
                = new CobrancaIntegracaoRepository();
        return repository.porIdVenda(id);
    }

}
