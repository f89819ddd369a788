/*
 * Deletes a cash supply (suprimento) and reopens the receivable accounts it had settled. Each
 * linked ContaReceber in state QUITADA goes back to PENDENTE with its discount and received value
 * zeroed and its receipt date cleared. Each one is saved through ContaReceberController before
 * CaixaSuprimentoController deletes the suprimento. The manager form's suprimentos table then
 * drops the row, the suprimentos-receivable table is cleared, and a confirmation message is shown.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSuprimentoController;
import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class ExcluirSuprimentoDoCaixa {
    
    private CaixaSuprimentoController controller;
    
    /**
     * The suprimento and its link list must not be null, since size() is called on the list
     * directly.
     */
    public void excluirSuprimento(CaixaSuprimento suprimento){
        
        if(suprimento.getCaixaSuprimentoContaReceber().size()>0){
            ContaReceberController contaReceberController = new ContaReceberController();
            suprimento.getCaixaSuprimentoContaReceber().forEach((suprimentoCaixa) -> {
                ContaReceber conta = suprimentoCaixa.getContaReceber();
                // Only settled accounts are reverted. Pending or other states stay as they are.
                if(conta.getEstado().equals(EEstadoConta.QUITADA)){
                    conta.setEstado(EEstadoConta.PENDENTE);
                    conta.setValorDesconto(BigDecimal.ZERO);
                    conta.setValorRecebido(BigDecimal.ZERO);
                    conta.setDataRecebimento(null);

                    contaReceberController.alterar(conta);
                }
            });
        }

        
        controller = new CaixaSuprimentoController();
        controller.excluir(suprimento);
        
        FormGerenciadorCaixa.getInstancia().tableModelSuprimentos.remove(suprimento);
        FormGerenciadorCaixa.getInstancia().tableModelCaixaSuprimentosContaReceber.clear();
        
        MensagemUtil.mensagemGrande("Suprimento removido com sucesso!");
    }
}
