/*
 * Deletes a cash top-up, but only if the logged-in user's group may remove register records.
 * Linked receivables that are settled are first reset and saved. Then the top-up is deleted, it is
 * removed from the manager screen's table, and the linked-records table is cleared. Without
 * permission, only a message is shown and nothing is changed.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSuprimentoController;
import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class ExcluirSuprimentoDoCaixa {

    private CaixaSuprimentoController controller;

    public void excluirSuprimento(CaixaSuprimento suprimento) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRemoverRegistros()) {

            if (suprimento.getCaixaSuprimentoContaReceber().size() > 0) {
                ContaReceberController contaReceberController = new ContaReceberController();
                suprimento.getCaixaSuprimentoContaReceber().stream().forEach((suprimentoCaixa) -> {
                    ContaReceber conta = suprimentoCaixa.getContaReceber();

                    // Settled receivables get pending state, zero discount, zero received amount
                    // and no receipt date. Unlike the withdrawal case, no outstanding amount is
                    // set here.
                    if (conta.getEstado().equals(EEstadoConta.QUITADA)) {

                        conta.setEstado(EEstadoConta.PENDENTE);
                        conta.setValorDesconto(BigDecimal.ZERO);
                        conta.setValorRecebido(BigDecimal.ZERO);
                        conta.setDataRecebimento(null);
                        contaReceberController.alterar(conta);
                    }

                });

            }

            // The receivables are updated before the top-up is deleted.
            controller = new CaixaSuprimentoController();
            controller.excluir(suprimento);
            FormGerenciadorCaixa.getInstancia().tableModelSuprimentos.remove(suprimento);
            FormGerenciadorCaixa.getInstancia().tableModelCaixaSuprimentosContaReceber.clear();
            MensagemUtil.mensagemGrande("Suprimento removido com sucesso!");
        } else {
            MensagemUtil.mensagemGrande("Processo só é permitido para usuários administradores!");
        }
    }

}
