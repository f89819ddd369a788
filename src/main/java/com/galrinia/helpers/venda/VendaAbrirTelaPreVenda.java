/*
 * Opens the pre-sale screen loaded with the given sale after checking permissions and the central
 * cash register. If the register is closed, configuration decides one of three outcomes: open the
 * screen anyway, first try to open the register automatically, or refuse with a message.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

import javax.swing.JDialog;

public class VendaAbrirTelaPreVenda {


    public static void abrir(Venda venda) {
        JDialog janela = null;
        // Checks run in order: permission to sell, then permission to access pre-sale. Each
        // failure shows its own message.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVender()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAcessarPrevenda()) {
                Boolean retorno = VerificaCaixaAberto.verificaCaixaCentral();
                // A null from the register check ends the method silently, without a message.
                if (retorno != null) {
                    if (retorno) {
                        janela = FormPreVenda.getInstancia();
                        // The sale is loaded before the processing indicator is closed and the
                        // dialog is shown.
                        FormPreVenda.getInstancia().setarOrcamento(venda);
                        ProcessandoRotina.fechar();
                        ChamarDialog.chamar(janela,false);
                    }else {
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPreVendaVerificarCaixaAberto()) {
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAbrirCaixaAutomaticamente()) {
                                processarAberturaPreVendaPassandoVenda(venda);
                            } else {
                                DialogExcecao.showInformacao("O Caixa está fechado, não é permitido a abertura de caixa automático no sistema");
                            }
                        } else {
                            // When the configuration does not require an open register, the screen
                            // opens even though the register is closed.
                            janela = FormPreVenda.getInstancia();
                            FormPreVenda.getInstancia().setarOrcamento(venda);
                            ProcessandoRotina.fechar();
                            ChamarDialog.chamar(janela,false);
                        }

                    }
                }

            } else {
                MensagemUtil.mensagemGrande("Usuário sem permissão de acessar a Pré-Venda");
            }

        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão de realizar venda.");
        }

    }

    /**
     * Requires permission to open a register, and opens it with or without confirmation depending
     * on configuration.
     */
    private static void processarAberturaPreVendaPassandoVenda(Venda venda) {
        JDialog janela = null;
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
            CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaConfirmarAberturaCaixaCentral()) {
                caixaAbrirCaixa.abrirCaixaCentralConfirmando();
            } else {
                caixaAbrirCaixa.abrirCaixaCentral();
            }
            // The screen opens only if FormPrincipal.CAIXA is set after the attempt. Otherwise
            // nothing is shown and no message appears.
            if (Optional.ofNullable(FormPrincipal.CAIXA).isPresent()) {
                janela = FormPreVenda.getInstancia();
                FormPreVenda.getInstancia().setarOrcamento(venda);
                ProcessandoRotina.fechar();
                ChamarDialog.chamar(janela,false);
            }
        } else {
            MensagemUtil.mensagemGrande("Caixa está fechado, usuário sem permissão de abrir caixa");
        }
    }
}
