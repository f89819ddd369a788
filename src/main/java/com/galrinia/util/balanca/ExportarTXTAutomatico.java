/*
 * Runs the scale export automatically after product updates when the configuration enables it. The
 * first enabled default format wins, in the order standard MGV, composite MGV, Filizola, each
 * handled by a silent method of ExportarBalancaToledo. With none set, it opens the export dialog
 * instead, asking for master credentials when the system parameter requires them.
 */
package com.galrinia.util.balanca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormExportarParaBalanca;
import com.galrinia.helpers.produto.ExportarBalancaToledo;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

public class ExportarTXTAutomatico {

    public static void exportarTXTBalanca() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtAutomaticoAposAtualizarProduto()) {

            // Flags are checked in order, so with both MGV and Filizola set only the MGV file is
            // exported.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtMgvPadrao()) {
                ExportarBalancaToledo.exportarSilencioso();
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtMgvCompostoPadrao()) {
                ExportarBalancaToledo.exportarToledoCompostoSilencioso();
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtFilizolaPadrao()) {
                ExportarBalancaToledo.exportarFilizolaSilencioso();
            } else {
                // No default format configured: let the user choose in the export dialog
                JDialog janela = FormExportarParaBalanca.getInstancia();
                // The credential prompt applies only to this dialog path; the silent exports above
                // run without it.
                if (FormPrincipal.PARAMETRO_SISTEMA.getSolicitarCredencialMasterOperacaoAlta()) {
                    ChamarDialog.chamarFormDialogComAutorizacao(janela, true, true);
                } else {
                    ChamarDialog.chamar(janela, true);
                }
            }
        }
    }
}
