/*
 * Cancels receivable accounts, either those marked as selected in a given list or all those linked
 * to a sale, and can undo the cancellation of a sale's accounts. Each public entry point first
 * checks for an empty list. A system parameter then decides whether it asks for confirmation or
 * goes straight on. The list is handed to a private loop that cancels each account, saves it
 * through the controller and, when the account has an integrated billing id, cancels that billing
 * too. The controller and repository are static fields, and each call creates new instances for
 * them.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cobranca.BuscarCobrancaPorId;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoCancelarCobranca;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.HeadlessException;
import java.util.List;

import javax.swing.JOptionPane;

public class CancelarContaReceber {

    /**
     * Shared by every method of the class and replaced at the start of each entry point or loop,
     * so each call works on a newly created controller.
     */
    private static ContaReceberController controller;
    private static ContaReceberRepository contaRepository;

    /**
     * A non-empty list in which no account is selected passes this check and cancels nothing,
     * without any message.
     */
    public static void cancelar(List<ContaReceber> contas) {

        if (contas.size() < 1) {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");

        } else if (FormPrincipal.PARAMETRO_SISTEMA.getContaReceberConfirmarCancelamento()) {

            // Closes the processing indicator before the modal dialog is shown.
            ProcessandoRotina.fechar();

            String[] options = {"<html><h2>Cancelar as contas a receber</h2></html>"
                , "<html><h2>Não cancelar as contas a receber</h2></html>"};
            Integer confirmaCancelamento = JOptionPane.showOptionDialog(
                    null,
                    "<html><h2>Confirmar cancelamento das contas a receber  ?</h2></html>",
                    "Confirmação de cancelamento",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    options,
                    options[0]
            );
            // showOptionDialog returns the index of the clicked button, or -1 when the dialog is
            // closed, so only the first button, "Cancelar as contas a receber", leads to
            // cancellation.
            if (confirmaCancelamento == 0) {

                cancelarRegistros(contas);

            }

        } else {
            cancelarRegistros(contas);
        }

    }

    /**
     * Acts only on selected accounts. Each one is marked cancelled in memory and then saved with
     * controller.alterar, so alterar persists the state that cancelar has just set.
     */
    private static void cancelarRegistros(List<ContaReceber> contas) throws HeadlessException {
        controller = new ContaReceberController();
        for (ContaReceber c : contas) {
            if (c.isSelecionado()) {
               
               
                     // When this parameter is on, an account is cancelled here whatever sale it
                     // belongs to.
                     if(FormPrincipal.PARAMETRO_SISTEMA.getVendaNaoCancelarContaReceberAutomaticamente()){
                         c.cancelar();
                         controller.alterar(c);
                     }else if (c.comVenda()) {
                         // Otherwise an account tied to a sale in state FECHADA is refused with a
                         // message telling the user to cancel the sale instead. Accounts tied to
                         // sales in other states, or to no sale, are cancelled.
                         if (c.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                             MensagemUtil.mensagemGrande(
                                     "O sistema está configurado para cancelar contas a receber automáticamente</br>"
                                     + "ao realizar o cancelamento da venda.</br>"
                                     + "A conta [" + c.getId() + "] existe vendas ligadas a ela, favor cancelar a venda!");
                             // Skips straight to the next account, so the refused account's
                             // integrated billing is also left untouched.
                             continue;

                         } else {
                             c.cancelar();
                             controller.alterar(c);
                         }
                     } else {
                         c.cancelar();
                         controller.alterar(c);
                     }
                     
                
                // Runs for every selected account cancelled above. The billing is looked up by id
                // and cancelled only if the lookup returns a record, so an id with no matching
                // record is ignored.
                if(c.getIdCobrancaIntegracao() != null){
                    BuscarCobrancaPorId buscarCobrancaPorId = new BuscarCobrancaPorId();
                    CobrancaIntegracao cobranca = buscarCobrancaPorId.buscar(c.getIdCobrancaIntegracao());
                    
                    if(cobranca != null)
                    CobrancaIntegracaoCancelarCobranca.cancelar(cobranca);
                    
                }
               

                
                
            }
        }
    }
    
     /**
      * Cancels every account in the list without looking at the selection flag or at the linked
      * sale's state, then cancels each account's integrated billing when one is found.
      */
     private static void cancelarRegistroSemSelecao(List<ContaReceber> contas) throws HeadlessException {
        controller = new ContaReceberController();
        for (ContaReceber c : contas) {
                 
            c.cancelar();
            controller.alterar(c);
            
            if(c.getIdCobrancaIntegracao() != null){
                    BuscarCobrancaPorId buscarCobrancaPorId = new BuscarCobrancaPorId();
                    CobrancaIntegracao cobranca = buscarCobrancaPorId.buscar(c.getIdCobrancaIntegracao());
                    
                    if(cobranca != null)
                    CobrancaIntegracaoCancelarCobranca.cancelar(cobranca);
                    
                }    
            
        }
    }
    
    /**
     * Reverses the cancellation of every account in the list and saves each one; integrated
     * billings cancelled earlier are not restored here.
     */
    private static void removerCancelamentoRegistroSemSelecao(List<ContaReceber> contas) throws HeadlessException {
        controller = new ContaReceberController();
        for (ContaReceber c : contas) {
                 
            c.desfazerCancelamento();
            controller.alterar(c);
            
              
            
        }
    }

    public static void cancelarSemSelecao(Venda venda) {

        // Acts only when VendaNaoCancelarContaReceberAutomaticamente is false; otherwise the
        // sale's accounts stay as they are.
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaNaoCancelarContaReceberAutomaticamente() == false) {

            contaRepository = new ContaReceberRepository();
            controller = new ContaReceberController();

            // Loads every account of the sale from the repository, so no selection made by the
            // user plays any part.
            List<ContaReceber> contas = contaRepository.porVenda(venda);

            // With no linked accounts the user is told so and nothing else happens; the
            // confirmation rule below mirrors the one in cancelar.
            if (contas.size() < 1) {
                MensagemUtil.mensagemGrande(
                        "Não existem contas contas a receber vinculadas");

            } else if (FormPrincipal.PARAMETRO_SISTEMA.getContaReceberConfirmarCancelamento()) {

                ProcessandoRotina.fechar();

                String[] options = {"<html><h2>Cancelar a conta a receber vinculadas a essa venda</h2></html>"
                    , "<html><h2>Não cancelar as contas a receber vinculadas a essa venda</h2></html>"};
                Integer confirmaCancelamento = JOptionPane.showOptionDialog(
                        null,
                        "<html><h2>Confirmar cancelamento das contas a receber  ?</h2></html>",
                        "Confirmação de cancelamento",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.INFORMATION_MESSAGE,
                        null,
                        options,
                        options[0]
                );
                // Same index rule as in cancelar: only the first button confirms.
                if (confirmaCancelamento == 0) {

                    cancelarRegistroSemSelecao(contas);

                }

            } else {
                cancelarRegistroSemSelecao(contas);
            }

        }
    }
 
    /**
     * Restores all accounts of the sale without a confirmation prompt and without checking the
     * system parameter; an empty result is skipped without a message.
     */
    public static void desfazerCancelamentoSemSelecao(Venda venda) {
            contaRepository = new ContaReceberRepository();
            controller = new ContaReceberController();

            List<ContaReceber> contas = contaRepository.porVenda(venda);

            if (!contas.isEmpty()) {
                removerCancelamentoRegistroSemSelecao(contas);
            }
  }  

}
