/*
 * Exports to the scale without asking, when the configuration enables the automatic-export flag,
 * using the first default format that is switched on (MGV, then MGV composite, then Filizola)
 * through ExportarBalancaToledo's silent methods; if none is set, it opens the export dialog
 * instead.
 */
package com.galrinia.util.balanca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormExportarParaBalanca;
import com.galrinia.helpers.produto.ExportarBalancaToledo;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

public class ExportarTXTAutomatico {

    public static void exportarTXTBalanca() {
        // With the flag off nothing happens, not even the dialog.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtAutomaticoAposAtualizarProduto()) {
            // If several defaults are true, the first one checked in this chain wins.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtMgvPadrao()) {
                ExportarBalancaToledo.exportarSilencioso();
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtMgvCompostoPadrao()) {
                ExportarBalancaToledo.exportarToledoCompostoSilencioso();
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtFilizolaPadrao()) {
                ExportarBalancaToledo.exportarFilizolaSilencioso();
            } else {
                JDialog janela = FormExportarParaBalanca.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        }
    }
}
