/*
 * Builds an exchange or return receipt for a VendaDevolucao and either prints it directly or shows
 * it in the shared report viewer. imprimir chooses between the two from the global cupom-printing
 * setting, while visualizar always previews and runs inside the processing indicator. Both skip a
 * null record and report any failure through DialogExcecao.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class VendaImprimirCupomTrocaDevolucao {

    public void imprimir(VendaDevolucao registro) {
        if (registro != null) {
            try {
                VendaCriarCupomTrocaDevolucao criarCupomTrocaDevolucao = new VendaCriarCupomTrocaDevolucao();
                JasperPrint impressao = criarCupomTrocaDevolucao.criar(registro);
                // When direct cupom printing is off, the receipt is previewed instead, so the user
                // can still print it from the viewer.
                if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                    if (impressao != null) {
                        try {
                            VendaImprimirImpressoraCupomDireto.imprimir(impressao);
                        } catch (JRException ex) {
                            MensagemUtil.mensagemGrande("Erro ao imprimir comodato<br/>" + ex.getMessage());
                        }
                    }
                } else {
                    if (impressao != null) {
                        visualizarBobina(impressao);
                    }

                }

            } catch (Exception e) {
                // Any exception from building the receipt or opening the viewer lands here;
                // JRException from direct printing is already handled by the inner catch.
                System.out.println("não foi possivel imprimir comanda");
                DialogExcecao.show(e);
            }

        }
    }

    private void visualizarBobina(JasperPrint printer) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de troca ou devolução");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de troca ou devolução");
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void visualizar(VendaDevolucao registro) {
        // The indicator is shown before the null check, so a null record only opens and then
        // closes it.
        ProcessandoRotina.exibir();
        if (registro != null) {
            try {
                VendaCriarCupomTrocaDevolucao criarCupomTrocaDevolucao = new VendaCriarCupomTrocaDevolucao();
                JasperPrint impressao = criarCupomTrocaDevolucao.criar(registro);
                if (impressao != null) {
                    visualizarBobina(impressao);
                } else {
                    MensagemUtil.mensagemGrande("Não foi possível criar a impressão");
                }

            } catch (Exception e) {
                // On failure the indicator is closed before the error dialog appears, and the
                // fechar after the block runs again once the dialog returns.
                ProcessandoRotina.fechar();
                System.out.println("não foi possivel imprimir comanda");
                DialogExcecao.show(e);
            }

        }
        ProcessandoRotina.fechar();
    }

}
