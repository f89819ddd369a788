/*
 * Handles the receipt and the cash drawer at the end of a point-of-sale sale, but only when the
 * system parameter enables receipt printing; otherwise it does nothing. Credit sales print the
 * credit receipt without asking, while other sales ask first, and the drawer opens in every path.
 * A HeadlessException from the dialog is recorded through ErroERPUtil instead of propagating.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.HeadlessException;

import javax.swing.JOptionPane;

public class ImprimirVendaPDV {

    public static void imprimir(Venda venda) {
        try {
            String[] textoBotoes = {"Não, eu não desejo imprimir o comprovante!", "Sim, eu desejo imprimir o comprovante de venda!"};
            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                if (venda.isPagamentoCredito()) {
                    FormPrincipal.getInstancia();
                    FormPrincipal.impressoraVenda.ascionarGaveta();
                    FormPrincipal.impressoraVenda.imprimeCupomGerencialCredito(venda);
                } else {
                    int imprimir = JOptionPane.showOptionDialog(null,
                            "Deseja imprimir o comprovante de venda ?",
                            "Confirmação para impressão de comprovante de vendas", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                            textoBotoes, textoBotoes[0]);
                    // Index 1 is the yes button, so choosing no or closing the dialog (-1) only
                    // opens the drawer.
                    if (imprimir == 1) {
                        FormPrincipal.getInstancia();
                        FormPrincipal.impressoraVenda.ascionarGaveta();
                        FormPrincipal.getInstancia();
                        FormPrincipal.impressoraVenda.imprimeCupomGerencial(venda);
                    } else {
                        FormPrincipal.getInstancia();
                        FormPrincipal.impressoraVenda.ascionarGaveta();

                    }
                }
            }

        } catch (HeadlessException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
