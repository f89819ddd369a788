/*
 * Opens the DANFCe in the shared report viewer dialog instead of printing it. visualizar builds
 * the report through NFCeCriarJasper, passing the sale number on to the operator line, then loads
 * it into the FormExibeJasper instance and shows the dialog. visualizarXML first reads the XML
 * from a file path and uses the default seller with no sale number. Errors are logged and shown in
 * a message dialog.
 */
package com.galrinia.modelo.nfe.v2.nfce.impressao;

import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.modelo.nfe.v2.nfce.xml.NFCeLerXML;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisualizarImpressaoNFCe {

    private static final Logger log = LoggerFactory.getLogger(VisualizarImpressaoNFCe.class);

    public static void visualizar(String xmlImpressao, boolean cancelada, boolean contingencia, String numeroVenda) {
        visualizar("Padrão", xmlImpressao, cancelada, contingencia, numeroVenda);
    }

    public static void visualizar(String vendedor, String xmlImpressao, boolean cancelada, boolean contingencia,
            String numeroVenda) {
        try {
            log.info("Visualizando DANFe/DANFCe");
            JasperPrint jp = NFCeCriarJasper.criar(vendedor, xmlImpressao, cancelada, contingencia, numeroVenda);

            // The same viewer instance is reused, so its title and report are set again on every
            // call before the dialog is shown.
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            log.error("Problemas ao visualizar DANFe/DANFCe", e);
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    public static void visualizarXML(String local, boolean cancelada, boolean contingencia) {
        try {
            log.info("Visualizando DANFe/DANFCe");
            // A blank path only shows a message; no report is built.
            if (StringUtils.isNotBlank(local)) {
                String xml = NFCeLerXML.lerXML(local);
                visualizar(xml, cancelada, contingencia, null);

            } else {
                MensagemUtil.mensagemGrande("Path/Endereço do xml da nota está vázio!");
            }
        } catch (Exception e) {
            log.error("Problemas ao visualizar DANFe/DANFCe", e);
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }
}
