/*
 * Deletes the external charge linked to a sale payment through the charge-integration repository
 * and shows the user which identifier was removed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.MensagemUtil;

public class VendaPagamentoRemoverCobrancaVinculada {

    public static void remover(VendaPagamento pagamento) {
        // A null identifier means no linked charge, so nothing is removed and no message appears.
        if (pagamento.getIdentificadorCobranca() != null) {
            CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
            repository.removerCobrancaPorIdentificador(pagamento.getIdentificadorCobranca());
            MensagemUtil.mensagemGrande("Cobrança com o identificador <font color=\"red\">[" + pagamento.getIdentificadorCobranca() + "]</font>\nFoi removida com sucesso...");
        }
    }

}
