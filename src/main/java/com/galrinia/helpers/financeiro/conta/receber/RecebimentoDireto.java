/*
 * Settles the selected open accounts and ties them to a direct cash receipt record. The record is
 * built by `RegistraRecebimentoDireto` first, and the accounts are settled, saved and have any
 * linked integration charge marked paid only when that record is returned. A processing notice is
 * shown throughout and closed on every path.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.helpers.financeiro.cobranca.BuscarCobrancaPorId;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarManual;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoDireto {

    private static final ContaReceberController controller = new ContaReceberController();

    /**
     * Returns the record built by `RegistraRecebimentoDireto`, or null if registration failed.
     * When no account passes the filter, the `retorno` passed in comes back unchanged.
     */
    public static CaixaContaReceber registrar(CaixaContaReceber retorno, List<ContaReceber> contas, BigDecimal desconto) {

        ProcessandoRotina.exibir("Processando...");
        ProcessandoRotina.exibir();

        List<ContaReceber> selecionadas = contas.stream()
                .filter(conta -> !conta.getEstado().equals(EEstadoConta.QUITADA) && conta.isSelecionado())
                .collect(Collectors.toList());

        if (!selecionadas.isEmpty()) {

            retorno = RegistraRecebimentoDireto.registrar(retorno, selecionadas, desconto);

            // A null record means nothing was registered. The accounts are then left unsettled and
            // only a message is shown.
            if (retorno != null) {

                selecionadas.stream().forEach((conta) -> {
                    conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto);
                    controller.receber(conta);

                    if (conta.getIdCobrancaIntegracao() != null) {
                        BuscarCobrancaPorId buscarCobrancaPorId = new BuscarCobrancaPorId();
                        CobrancaIntegracao cobranca = buscarCobrancaPorId.buscar(conta.getIdCobrancaIntegracao());
                        if (cobranca != null) {
                            CobrancaIntegracaoQuitarManual.buscar(cobranca);
                        }
                    }

                });

            } else {
                MensagemUtil.mensagemGrande("Retorno vazio");
            }

        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }

        ProcessandoRotina.fechar();
        return retorno;

    }

}
