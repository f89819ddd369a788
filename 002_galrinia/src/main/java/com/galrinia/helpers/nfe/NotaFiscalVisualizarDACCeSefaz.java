/*
 * Parses a correction-letter event XML string into a DOM, fills a compiled JasperReports layout
 * with it and shows the result in the shared report dialog. One DOM serves two roles: it is the
 * report's XML_DATA_DOCUMENT parameter and the source of a JRXmlDataSource whose rows are the
 * detEvento nodes. Parse, load or fill failures are logged through ErroERPUtil, and in that case
 * no dialog opens.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDialog;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class NotaFiscalVisualizarDACCeSefaz {

    public static void ImprimeCartaDeCorreca(String xml_CartaCorrecao) {
        try {
            Document doc;
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            // Bloqueia DOCTYPE para evitar entidades externas no XML recebido
            domFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder;
            builder = domFactory.newDocumentBuilder();
            // The text is encoded as UTF-8 bytes before parsing, so the parser reads it in that
            // charset. A null argument throws NullPointerException here, which the catch below
            // does not cover.
            InputStream in = new ByteArrayInputStream(xml_CartaCorrecao.getBytes(StandardCharsets.UTF_8));
            doc = builder.parse(in);

            // The layout file is resolved under the application path, in Relatorios/DANFe. If it
            // is missing or unreadable, fillReport raises a JRException that the catch below
            // records.
            String jasper = PathAplicacao.path() + File.separator + "Relatorios"
                    + File.separator + "DANFe" + File.separator + "DFCCe.jasper";

            Map<String, Object> param = new HashMap<>();
            param.put("XML_DATA_DOCUMENT", doc);
            param.put("Logo", PathAplicacao.path() + File.separator + "Relatorios"
                    + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            // The default JVM locale is passed so the report formats numbers and dates the same
            // way as the rest of the application.
            param.put(JRParameter.REPORT_LOCALE, Locale.getDefault());

            // Each node matching this path becomes one report row. The whole document still
            // reaches the report through the parameter set above.
            JRDataSource ds = new JRXmlDataSource(doc, "/procEventoNFe/evento/infEvento/detEvento");
            JasperPrint jp = JasperFillManager.fillReport(jasper, param, ds);

            // The title label and the report are both set on the shared dialog before ChamarDialog
            // shows it, so the dialog opens already populated.
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("EMISSÃO DE CARTA DE CORREÇÃO ELETRÔNICA - CCE");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, Boolean.FALSE);

        } catch (IOException | ParserConfigurationException | JRException | SAXException e) {
              // The error is only recorded. The caller gets no exception or return value telling
              // it that printing failed.
              ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
