/*
 * Opens the shared report viewer dialog with a freshly filled shipping label, showing a progress
 * indicator while the report is built.
 */
package com.galrinia.helpers.estoque.etiqueta;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.EtiquetaDeEnvioDeProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ImprimirEtiquetaDeEnvioDeMercadoria {

    static public void visualizarA4(EtiquetaDeEnvioDeProduto objeto) {
        ProcessandoRotina.exibir();
        JasperPrint printer = EtiquetaDeEnvioDeMercadoriaCriarArquivoImpressao.criar(objeto);

        JDialog janela = FormVisualizaRelatorio.getInstancia();

        // NOME_PDF and the title fields are static on the viewer, so they are set before
        // chamarRelatorio and replace whatever a previous report left there.
        FormVisualizaRelatorio.NOME_PDF = "ETIQUETA_ENVIO_MERCADORIA";

        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de Etiqueta de Envio de Mercadorias");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de Etiqueta de Envio de Mercadorias");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        // The progress indicator is closed only after the report has been filled and handed to the
        // viewer, and before the dialog itself is displayed.
        ProcessandoRotina.fechar();
        ChamarDialog.chamar(janela, true);
    }

}
