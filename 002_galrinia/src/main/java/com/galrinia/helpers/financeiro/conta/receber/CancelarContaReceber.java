/*
 * Cancels contas a receber, either from a list the user has selected or for every conta linked to
 * a given venda, and can undo the cancellation of a venda's contas. The public methods check
 * FormPrincipal.PARAMETRO_SISTEMA to decide whether to ask for confirmation in a Swing option
 * dialog. They then pass the list to a private loop that calls cancelar or desfazerCancelamento on
 * each conta and saves it with ContaReceberController.alterar. The static controller and
 * contaRepository fields are shared by all methods and get a new instance on each call.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.MensagemUtil;

import java.awt.HeadlessException;
import java.util.List;

import javax.swing.JOptionPane;

public class CancelarContaReceber {

    /**
     * Static and reassigned at the start of each loop method, so it always holds the instance
     * created by the most recent call.
     */
    private static ContaReceberController controller;
    private static ContaReceberRepository contaRepository;

    public static void cancelar(List<ContaReceber> contas) {

        // An empty list only shows a message and cancels nothing.
        if (contas.size() < 1) {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        } else {//existem contas
            // When this parameter is on, the user must confirm first; when it is off, the contas
            // are cancelled straight away.
            if(FormPrincipal.PARAMETRO_SISTEMA.getContaReceberConfirmarCancelamento()) {
                String[] options = {
                        "<html><h2>Cancelar as contas a receber</h2></html>",
                        "<html><h2>Não cancelar as contas a receber</h2></html>"
                };
                // showOptionDialog returns the index of the chosen button: 0 for the first option
                // (cancel), 1 for the second, and -1 when the window is closed, so only 0 goes on
                // to cancel.
                Integer confirmaVisualizarOrcamento =
                        JOptionPane.showOptionDialog(
                                null,
                                "<html><h2>Confirmar cancelamento das contas a receber  ?</h2></html>",
                                "Confirmação de cancelamento",
                                JOptionPane.DEFAULT_OPTION,
                                JOptionPane.INFORMATION_MESSAGE,
                                null,     //do not use a custom Icon
                                options,  //the titles of buttons
                                options[0]); //default button title
                if (confirmaVisualizarOrcamento == 0) {
                    cancelarRegistros(contas);
                }
            }else {
                cancelarRegistros(contas);
            }
        }

    }

    /**
     * Only contas with isSelecionado true are touched; unselected entries in the list are skipped.
     */
    private static void cancelarRegistros(List<ContaReceber> contas) throws HeadlessException {
        controller = new ContaReceberController();

        for (ContaReceber c : contas) {
            if(c.isSelecionado()){
                // With this parameter on, every selected conta is cancelled whatever its venda.
                // With it off, a conta whose venda is FECHADA is refused with a message and the
                // loop moves on to the next conta.
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaNaoCancelarContaReceberAutomaticamente()) {
                    c.cancelar();
                    controller.alterar(c);
                } else {
                    if (c.comVenda()) {
                        // Example: with the parameter off and three selected contas, one of them
                        // linked to a FECHADA venda, two are cancelled and one message is shown.
                        if (c.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                            MensagemUtil.mensagemGrande("O sistema está configurado para cancelar contas a receber automáticamente</br>" +
                                    "ao realizar o cancelamento da venda.</br>" +
                                    "A conta [" + c.getId() + "] existe vendas ligadas a ela, favor cancelar a venda!");
                        } else {
                            c.cancelar();
                            controller.alterar(c);
                        }
                    } else {
                        c.cancelar();
                        controller.alterar(c);
                    }

                }
            }
        }
    }
    /**
     * Cancels every conta in the list, with no check of isSelecionado or of the venda's state.
     */
    private static  void cancelarRegistroSemSelecao(List<ContaReceber> contas) throws HeadlessException {
        controller = new ContaReceberController();

        for (ContaReceber c : contas) {
                c.cancelar();
                controller.alterar(c);
        }
    }
    /**
     * Calls desfazerCancelamento on every conta in the list and saves it, with no selection check.
     */
    private static  void removerCancelamentoRegistroSemSelecao(List<ContaReceber> contas) throws HeadlessException {
        controller = new ContaReceberController();

        for (ContaReceber c : contas) {
            c.desfazerCancelamento();
            controller.alterar(c);
        }
    }

    /**
     * When getVendaNaoCancelarContaReceberAutomaticamente is true, the whole body is skipped and
     * nothing happens, not even a message.
     */
    public static void cancelarSemSelecao(Venda venda) {
        if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaNaoCancelarContaReceberAutomaticamente()){
            contaRepository = new ContaReceberRepository();
            controller = new ContaReceberController();

            // Every conta of the venda is loaded from the repository, so the caller's selection
            // plays no part here.
            List<ContaReceber> contas = contaRepository.porVenda(venda);
            if (contas.size() < 1) {
                MensagemUtil.mensagemGrande("Não existem contas contas a receber vinculadas");
            } else {//existem contas
                if(FormPrincipal.PARAMETRO_SISTEMA.getContaReceberConfirmarCancelamento()) {
                    String[] options = {
                            "<html><h2>Cancelar a conta a receber vinculadas a essa venda</h2></html>",
                            "<html><h2>Não cancelar as contas a receber vinculadas a essa venda</h2></html>"
                    };
                    Integer confirmaVisualizarOrcamento =
                            JOptionPane.showOptionDialog(
                                    null,
                                    "<html><h2>Confirmar cancelamento das contas a receber  ?</h2></html>",
                                    "Confirmação de cancelamento",
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.INFORMATION_MESSAGE,
                                    null,     //do not use a custom Icon
                                    options,  //the titles of buttons
                                    options[0]); //default button title
                    if (confirmaVisualizarOrcamento == 0) {
                        cancelarRegistroSemSelecao(contas);
                    }
                }else {
                    cancelarRegistroSemSelecao(contas);
                }
            }

        }
    }

    /**
     * Unlike cancelarSemSelecao, this method checks no parameter and asks for no confirmation, and
     * an empty result does nothing without showing a message.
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
