/*
 * Turns an electronic correction letter's event XML into a JasperReports printout, then either
 * shows it in the application's report viewer or exports it to a PDF opened with the desktop's
 * default program. Both methods parse the XML with DOCTYPE declarations disallowed and load a
 * compiled report from the application's Relatorios/DANFe folder. They pass the parsed document, a
 * logo path and the default locale as parameters, and feed the report one row per detEvento node.
 * Failures are written to the error log instead of being thrown.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.NotaFiscalCartaCorrecao;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDialog;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class NotaFiscalVisualizarDACCeSefaz {

    /**
     * The string is turned into UTF-8 bytes before parsing.
     */
    public static void ImprimeCartaDeCorreca(String xml_CartaCorrecao) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any document carrying a DOCTYPE declaration is rejected with a SAXException, which
            // the catch below logs.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml_CartaCorrecao.getBytes(StandardCharsets.UTF_8)));

            String jasper = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "DANFe" + File.separator + "DFCCe.jasper";

            Map<String, Object> param = new HashMap<>();
            param.put("XML_DATA_DOCUMENT", doc);
            param.put("Logo", PathAplicacao.path() + File.separator + "Relatorios"
                    + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            param.put("REPORT_LOCALE", Locale.getDefault());

            // The XPath selects the detEvento elements under procEventoNFe/evento/infEvento; a
            // document with a different root selects no nodes.
            JRXmlDataSource ds = new JRXmlDataSource(doc, "/procEventoNFe/evento/infEvento/detEvento");
            JasperPrint jp = JasperFillManager.fillReport(jasper, param, ds);

            // The viewer is a shared instance; its static title and label fields are set before
            // the filled report is loaded into it and the dialog opened.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("CARTAO DE CORREÇÃO ELETRÔNICA - ACMEDATA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("EMISSÃO DE CARTA DE CORREÇÃO ELETRÔNICA - CCE");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, Boolean.FALSE);
        } catch (IOException | ParserConfigurationException | JRException | SAXException e) {
            // ProcessandoRotina.fechar runs before logging, so the error path also closes that
            // indicator.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Exporta a carta de correção no formato PDF
     */
    public static void exportarCartaDeCorreca(NotaFiscalCartaCorrecao cce, String diretorio) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // The value of getXmlBase64 is parsed directly as XML text, after conversion to UTF-8
            // bytes.
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(cce.getXmlBase64().getBytes(StandardCharsets.UTF_8)));

            String jasper
                    = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "cce.jasper";

            Map<String, Object> param = new HashMap<>();
            param.put("XML_DATA_DOCUMENT", doc);
            param.put("Logo", PathAplicacao.path() + File.separator + "Relatorios"
                    + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            param.put("REPORT_LOCALE", Locale.getDefault());

            JRXmlDataSource ds = new JRXmlDataSource(doc, "/procEventoNFe/evento/infEvento/detEvento");
            JasperPrint jp = JasperFillManager.fillReport(jasper, param, ds);

            // The name is "CCe" followed by the note's access key plus ".pdf", so exporting the
            // same note's letter to the same folder again uses the same path.
            String path = diretorio + File.separator + "CCe" + cce.getNotaFiscal().getCabecalho().getChaveNF()
                    + ".pdf";
            JasperExportManager.exportReportToPdfFile(jp, path);
            File file = new File(path);
            Desktop.getDesktop().open(file);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }
}
