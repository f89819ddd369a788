/*
 * Deletes a cash withdrawal, but only if the logged-in user's group may remove register records.
 * Linked payables that are settled are first reset and saved. Then the withdrawal is deleted and
 * the register manager screen's tables are updated. Without permission, only a message is shown
 * and nothing is changed.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class ExcluirSangriaDoCaixa {

    private CaixaSangriaController controller;

    public void excluir(CaixaSangria sangria) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRemoverRegistros()) {

            if (sangria.getCaixasSangriaContaPagar().size() > 0) {
                ContaPagarController contaPagarController = new ContaPagarController();
                sangria.getCaixasSangriaContaPagar().stream().forEach((sangriaCaixa) -> {
                    ContaPagar conta = sangriaCaixa.getContaPagar();

                    // Only settled accounts are reset. The amount owed goes back to the full
                    // value, and interest, payment date and paid amounts are cleared, so the bill
                    // is pending again once the withdrawal is gone.
                    if (conta.getEstadoConta().equals(EEstadoConta.QUITADA)) {
                        conta.setEstadoConta(EEstadoConta.PENDENTE);
                        conta.setValorDevedor(conta.getValor());
                        conta.setValorJuros(BigDecimal.ZERO);
                        conta.setDataPagamento(null);
                        conta.setValorPago(BigDecimal.ZERO);
                        conta.setValorPagamentos(BigDecimal.ZERO);
                        contaPagarController.alterar(conta);
                    }

                });

            }

            // Linked payables are saved before the withdrawal itself is deleted.
            controller = new CaixaSangriaController();
            controller.excluir(sangria);
            FormGerenciadorCaixa.getInstancia().tableModelSangrias.remove(sangria);
            // The linked-records table is emptied as a whole rather than filtered.
            FormGerenciadorCaixa.getInstancia().tableModelCaixaSuprimentosContaReceber.clear();
            MensagemUtil.mensagemGrande("Sangria removida com sucesso!");
        } else {
            MensagemUtil.mensagemGrande("Processo só é permitido para usuários administradores!");
        }
    }
}
