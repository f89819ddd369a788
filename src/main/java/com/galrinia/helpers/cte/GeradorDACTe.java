/*
 * Fills the DACTE.jasper report from a CT-e XML string, then shows it, prints it or exports it to
 * PDF. Each fill reads its rows from the /cteProc/CTe/infCte node of xmlDACTe and receives a logo
 * path and the company logo. Only gerarDACTe also adds cargo quantities taken from the CteObj. The
 * XML text and file name are mutable fields, so the setters change what the next call renders and
 * which file name it writes. The report and logo are resolved under PathAplicacao.path(), and
 * printing goes to the printer named in the system parameters.
 */
package com.galrinia.helpers.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormDocFiscalXML;
import com.galrinia.modelo.CteObj;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Optional;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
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

public class GeradorDACTe {

    /**
     * Must be a processed CT-e with a cteProc root, because every fill selects /cteProc/CTe/infCte
     * from it.
     */
    private String xmlDACTe;
    /**
     * Base for output names. exportarDANFeEnvioEmail strips ".xml" but exportar4PDF does not, so
     * "123.xml" gives "123.xml.pdf" there.
     */
    private String nomeArquivo;
    /**
     * May be null. gerarDACTe then skips the cargo parameters and names the PDF from nomeArquivo.
     */
    private final CteObj cte;

    public GeradorDACTe(CteObj cte, String xmlDACTe, String nomeArquivo) {
        this.cte = cte;
        this.xmlDACTe = xmlDACTe;
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Uses the processed CT-e (/cteProc/CTe/infCte) as the data source, as printing does, and
     * opens the shared viewer non-modally.
     */
    public void gerarDACTe() {
        try {
            // Encodes as UTF-8 so the bytes the XML data source reads match the string's
            // characters.
            InputStream stream = new ByteArrayInputStream(this.xmlDACTe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator  + "DACTe" + File.separator + "DACTE.jasper";
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/cteProc/CTe/infCte");
            HashMap mapa = new HashMap();
            if(Optional.ofNullable(cte).isPresent()) {
                // One cargo quantity fills gross weight, calculation weight, measured weight and
                // volume count, and cubage is always "0". This requires the informacaoCarga and
                // both quantity levels to be non-null, because a NullPointerException here is not
                // caught.
                mapa.put("pesoBruto", cte.getInformacaoCarga().getQuantidade().getQuantidade().toString());
                mapa.put("pesoBc", cte.getInformacaoCarga().getQuantidade().getQuantidade().toString());
                mapa.put("pesoAferido", cte.getInformacaoCarga().getQuantidade().getQuantidade().toString());
                mapa.put("cubagem", BigDecimal.ZERO.toString());
                mapa.put("qtdVolumes", cte.getInformacaoCarga().getQuantidade().getQuantidade().toString());
            }
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator  + "DACTe" + File.separator + "logo-cte.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JDialog janela = FormDocFiscalXML.getInstancia();
            // Sets the static state of the shared viewer before chamarRelatorio: the PDF name (the
            // access key when a CteObj exists, otherwise nomeArquivo), the XML and the titles.
            FormDocFiscalXML.NOME_PDF = cte != null ? cte.getChaveCte() : this.nomeArquivo;
            FormDocFiscalXML.getInstancia().xml = this.xmlDACTe;
            FormDocFiscalXML.frameInterno.setTitle("Visualizador de DACTe");
            FormDocFiscalXML.lbTituloRelatorio.setText("Visualizador de DACTe");
            FormDocFiscalXML.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
        } catch (UnsupportedEncodingException | JRException e) {
            DialogExcecao.show(e);
        }
    }
    /**
     * Returns FALSE on encoding or fill errors, otherwise whatever imprimirNFe returns. It passes
     * only the logo parameters, not the cargo ones.
     */
    public Boolean imprimirDANFe() {
        try {
            InputStream stream = new ByteArrayInputStream(this.xmlDACTe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator  + "DACTe" + File.separator + "DACTE.jasper";
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/cteProc/CTe/infCte");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator  + "DACTe" + File.separator + "logo-cte.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            return imprimirNFe(jp);
        } catch (UnsupportedEncodingException | JRException e) {
            DialogExcecao.show(e);
            return Boolean.FALSE;
        }
    }

    /**
     * Writes tmpdir/nomeArquivo.pdf and opens it through the Windows cmd start command. The empty
     * quoted argument fills start's window-title slot, so the path is not taken as the title.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar,System.getProperty("java.io.tmpdir") + File.separator + this.nomeArquivo + ".pdf");
            Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", System.getProperty("java.io.tmpdir") + File.separator + this.nomeArquivo + ".pdf"});
        }catch (IOException | JRException ex){
            DialogExcecao.show(ex);
        }
    }

    /**
     * Writes the PDF for e-mail into tmpdir, e.g. "123.xml" gives tmpdir/123.pdf.
     */
    public void exportarDANFeEnvioEmail() {
        try {
            InputStream stream = new ByteArrayInputStream(this.xmlDACTe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator  + "DACTe" + File.separator + "DACTE.jasper";
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/cteProc/CTe/infCte");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator  + "DACTe" + File.separator + "logo-cte.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            // replace removes every ".xml" in the name, e.g. "123.xml" becomes tmpdir/123.pdf.
            JasperExportManager.exportReportToPdfFile(jp, System.getProperty("java.io.tmpdir") + File.separator + this.nomeArquivo.replace(".xml", "") + ".pdf");
        } catch (UnsupportedEncodingException | JRException ex) {
            DialogExcecao.show(ex);
        }
    }

    /**
     * Getter and setter for the XML text held in xmlDACTe.
     */
    public String getXmlDANFe() {
        return xmlDACTe;
    }

    public void setXmlDANFe(String xmlDACTe) {
        this.xmlDACTe = xmlDACTe;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Returns false without printing, and logs, when no printer name is configured. Otherwise it
     * prints on A4 to the printer with that name, with every double quote replaced by a backslash
     * and no page or print dialog. It returns true once exportReport returns and writes the
     * elapsed milliseconds to stderr.
     */
    private Boolean imprimirNFe(JasperPrint printer) throws JRException {

        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFe();

        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return false;
        }

        long start = System.currentTimeMillis();

        PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
        printRequestAttributeSet.add(MediaSizeName.ISO_A4);
        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

        System.out.println("Final " + impressora.replace("\"", "\\"));

        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(printer));
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

        configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
        configuration.setPrintServiceAttributeSet(parametroImpressora);

        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);

        exporter.setConfiguration(configuration);
        exporter.exportReport();

        System.err.println("Printing time : " + (System.currentTimeMillis() - start));

        return true;

    }

}
