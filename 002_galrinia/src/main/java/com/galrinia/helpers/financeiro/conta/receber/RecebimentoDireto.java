/*
 * Settles the receivables that are checked and not already QUITADA. RegistraRecebimentoDireto
 * fills the given cash-receipt record with their total less the discount, and then each account is
 * settled and persisted one at a time through a shared ContaReceberController. The record itself
 * is not saved here. An empty selection shows a message and returns retorno unchanged, while a
 * null from the registration step skips settling, shows a message and is returned as null.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoDireto {

    private static final ContaReceberController controller = new ContaReceberController();

    public static CaixaContaReceber registrar( CaixaContaReceber retorno, List<ContaReceber> contas, BigDecimal desconto ) {
        System.out.println("Processando...");
        List<ContaReceber> selecionadas = contas.stream().filter(conta -> !conta.getEstado().equals(EEstadoConta.QUITADA) && conta.isSelecionado()).collect(Collectors.toList());

        if (!selecionadas.isEmpty()) {
            retorno = RegistraRecebimentoDireto.registrar(retorno, selecionadas, desconto);
            if (retorno != null) {
                selecionadas.forEach(conta -> {
                    // The late-fee rate and the day interval come from each account's own payment
                    // type, so every account in the selection needs one.
                    conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto);
                    controller.receber(conta);
                });

            } else {
                MensagemUtil.mensagemGrande("Retorno vazio");
            }
        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }
        return retorno;
    }

}
