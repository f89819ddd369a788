/*
 * Finds every charge for the sale of a receivable account and runs CobrancaImprimir on each one.
 * It tells the user how many charges were found, or that none exist.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.MensagemUtil;

import java.util.List;

public class CobrancaImprimirPorContaReceber {

    public void imprimir(ContaReceber conta) {
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        List<CobrancaIntegracao> cobrancas = repository.pelaVenda(conta.getVenda());
        // A null list from pelaVenda shows no message at all. Only an empty list reports that no
        // charges were found.
        if (cobrancas != null) {
            if (!cobrancas.isEmpty()) {
                 // With three charges, the user sees the count 3 and then three successive
                 // imprimir calls, one per charge.
                 MensagemUtil.mensagemGrande("Foram localizadas " + cobrancas.size() + " cobranças");
                 CobrancaImprimir impressoraCobranca = new CobrancaImprimir();
                cobrancas.forEach(cobranca -> {
                   impressoraCobranca.imprimir(cobranca);
                });
            }else {
                // Não existe registros para essa CR
                MensagemUtil.mensagemGrande("Não foi localizado cobranças para essa conta!");
            }
        }
    }

}
