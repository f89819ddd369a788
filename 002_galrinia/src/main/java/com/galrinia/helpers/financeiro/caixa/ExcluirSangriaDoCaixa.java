/*
 * Deletes a cash withdrawal (sangria) and undoes its effect on linked payable accounts. Any linked
 * ContaPagar that is QUITADA is put back to PENDENTE, its payment fields are reset and it is saved
 * through ContaPagarController. The accounts are saved before CaixaSangriaController deletes the
 * sangria. Afterwards the manager form's sangria table drops the row, the suprimentos-receivable
 * table is cleared, and a confirmation message is shown.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class ExcluirSangriaDoCaixa {

    private CaixaSangriaController controller;

    /**
     * The sangria and its link list must not be null, because size() is called on the list
     * directly. An empty list skips straight to the deletion.
     */
    public void excluir(CaixaSangria sangria) {

        if (sangria.getCaixasSangriaContaPagar().size() > 0) {
            ContaPagarController contaPagarController = new ContaPagarController();
            sangria.getCaixasSangriaContaPagar().forEach((sangriaCaixa) -> {
                ContaPagar conta = sangriaCaixa.getContaPagar();
                // Accounts in any state other than QUITADA are left untouched.
                if (conta.getEstadoConta().equals(EEstadoConta.QUITADA)) {
                    conta.setEstadoConta(EEstadoConta.PENDENTE);
                    // The outstanding debt returns to the full original value, so an account of
                    // 100 that was paid shows 100 owed again.
                    conta.setValorDevedor(conta.getValor());
                    conta.setValorJuros(BigDecimal.ZERO);
                    conta.setDataPagamento(null);
                    conta.setValorPago(BigDecimal.ZERO);
                    conta.setValorPagamentos(BigDecimal.ZERO);
                    contaPagarController.alterar(conta);
                }
            });
        }
        
        controller = new CaixaSangriaController();
        controller.excluir(sangria);

        FormGerenciadorCaixa.getInstancia().tableModelSangrias.remove(sangria);
        FormGerenciadorCaixa.getInstancia().tableModelCaixaSuprimentosContaReceber.clear();

        MensagemUtil.mensagemGrande("Sangria removida com sucesso!");
    }
}
