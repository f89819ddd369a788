/*
 * Renders the DAMDFE report from a processed MDF-e XML string, then shows it in the shared
 * fiscal-document viewer, prints it on the configured printer, or writes it as a PDF to the system
 * temp folder. Each render method does the same fill. It parses the XML as a Jasper XML data
 * source rooted at /mdfeProc/MDFe/infMDFe and combines it with the compiled DAMDFE.jasper under
 * the application path and two logo parameters. The XML and file name are held per instance, and
 * the setters can swap them before the next call.
 */
package com.galrinia.helpers.mfde;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormDocFiscalXML;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class GeradorDAMDFe {
    /**
     * Full processed MDF-e XML text; each render method re-reads it from the start, so a value set
     * through setXmlDANFe takes effect on the next call.
     */
    private String xmlDAMDFE;
    /**
     * Base name for temp-folder PDFs: exportar4PDF appends ".pdf" as is, while
     * exportarDANFeEnvioEmail first removes ".xml", so "abc.xml" becomes "abc.xml.pdf" and
     * "abc.pdf" respectively.
     */
    private String nomeArquivo;
    /**
     * Read only for its access key, which gerarDAMDFe hands to the viewer as the PDF name.
     */
    private MdfeObj mdfe;

    public GeradorDAMDFe(MdfeObj mdfe, String xmlDAMDFE, String nomeArquivo){
        this.mdfe = mdfe;
        this.xmlDAMDFE = xmlDAMDFE;
        this.nomeArquivo = nomeArquivo;
    }

    public void gerarDAMDFe() {
        try {
            // The charset-name overload of getBytes declares UnsupportedEncodingException, which
            // is why it is caught below even though every Java runtime supports UTF-8.
            InputStream stream = new ByteArrayInputStream(xmlDAMDFE.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DAMDFE" + File.separator + "DAMDFE.jasper";
            // Each node matching this XPath becomes one report record; the stream is consumed by
            // the fill, so every call builds a new one.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/mdfeProc/MDFe/infMDFe");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DAMDFE" + File.separator + "logo-mdfe.png");
            // LOGO_MARCA is read from the company held in FormPrincipal.EMPRESA, so that static
            // must be loaded before any render.
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            // Passing a String makes fillReport load the compiled report from that file path.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            // The viewer is a shared singleton driven through static fields; NOME_PDF, xml and
            // both titles are set before chamarRelatorio so the shown report and any later save
            // refer to this MDF-e.
            JDialog janela = FormDocFiscalXML.getInstancia();
            FormDocFiscalXML.NOME_PDF = mdfe.getChaveMdfe();
            FormDocFiscalXML.getInstancia().xml = xmlDAMDFE;
            FormDocFiscalXML.frameInterno.setTitle("Visualizador de DAMDFE");
            FormDocFiscalXML.lbTituloRelatorio.setText("Visualizador de DAMDFE");
            FormDocFiscalXML.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Fills the same report and prints it; returns TRUE only when imprimirNFe reached a configured
     * printer, FALSE on a fill error or an empty printer setting.
     */
    public Boolean imprimirDANFe() {
        try {
            InputStream stream = new ByteArrayInputStream(xmlDAMDFE.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DAMDFE" +
                    File.separator + "DAMDFE.jasper";
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/mdfeProc/MDFe/infMDFe");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator +
                    "Relatorios" + File.separator + "DAMDFE" + File.separator + "logo-mdfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            // A JRException thrown while printing propagates from imprimirNFe to the catch below
            // and also becomes FALSE.
            return imprimirNFe(jp);
        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return Boolean.FALSE;
        }
    }

    /**
     * Writes an already filled report to <temp>/<nomeArquivo>.pdf and asks the Windows shell to
     * open it; the empty quoted argument fills the window-title slot of start, so the path is
     * taken as the file to open.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, System.getProperty("java.io.tmpdir") + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", System.getProperty("java.io.tmpdir") + File.separator + nomeArquivo + ".pdf"});
        } catch (IOException | JRException ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }

    /**
     * Fills the report and writes the PDF to the temp folder without showing or opening it; errors
     * are only logged, so the file may be missing afterwards.
     */
    public void exportarDANFeEnvioEmail() {
        try {
            InputStream stream = new ByteArrayInputStream(xmlDAMDFE.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator +
                    "DAMDFE" + File.separator + "DAMDFE.jasper";
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/mdfeProc/MDFe/infMDFe");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator +
                    "Relatorios" + File.separator + "DAMDFE" + File.separator + "logo-mdfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JasperExportManager.exportReportToPdfFile(jp, System.getProperty("java.io.tmpdir") + File.separator +
                    nomeArquivo.replace(".xml", "") + ".pdf");
        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public String getXmlDANFe() {
        return xmlDAMDFE;
    }

    public void setXmlDANFe(String xmlDAMDFE) {
        this.xmlDAMDFE = xmlDAMDFE;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Prints to the printer named in the system parameters; a null or empty name writes an error
     * log and returns FALSE without printing.
     */
    private Boolean imprimirNFe(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFe();
        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();

            // Each double quote in the configured name is replaced with a backslash before it
            // becomes the PrinterName attribute that selects the print service.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are off, so printing runs unattended on the printer chosen above.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

            // Elapsed milliseconds since the start timestamp go to stderr.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;
        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }
}
