/*
 * Finds the charge integration record by its identifier, links it to the given sale and saves it
 * through the repository.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

public class VendaAtualizarCobrancaGerada {

    public static void atualizar(Long id, String identificador, Venda venda) {
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        CobrancaIntegracao cob = repository.porIdentificador(identificador);
        cob.setVenda(venda);
        repository.salvar(cob);
    }

}
