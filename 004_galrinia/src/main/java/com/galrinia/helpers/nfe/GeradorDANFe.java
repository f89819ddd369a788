/*
 * Builds DANFe and DANFCe reports from an nfeProc XML string with JasperReports and sends each one
 * to the shared FormDocFiscalXML viewer dialog, to a named printer with no dialog, or to a PDF in
 * the system temp directory. Every generator follows the same path: it encodes the stored XML as
 * UTF-8, reads item rows from /nfeProc/NFe/infNFe/det, fills a parameter map, fills a compiled
 * .jasper template from the Relatorios/DANFe folder under PathAplicacao, then passes the
 * JasperPrint on. The NF-e configuration used for the QR code URL is loaded once in a static block
 * and shared by all instances. Most failures are caught in the method that hits them and recorded
 * with ErroERPUtil, but gerarDANFe, gerarDANFeCancelada and imprimirDANFe catch only encoding and
 * Jasper exceptions.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.WebServiceUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormDocFiscalXML;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporterParameter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class GeradorDANFe {

    /**
     * Source XML for every report. The methods that open the viewer also copy it into the viewer's
     * xml field.
     */
    private String xmlDANFe;

    /**
     * Base name for output files. It becomes the viewer's PDF name after "//" is replaced, and the
     * temp-directory PDF name once ".pdf" is appended.
     */
    private String nomeArquivo;

    /**
     * Shared by all instances and set only by the static block. If loading the default certificate
     * throws, it stays null and the class still loads.
     */
    private static ConfiguracoesNfe config = null;
    
    static{
        try {
            // Runs once, when the class is first loaded. The exception is caught so that class
            // initialization does not fail; the user only sees its message.
            config =  CertificadoNFePadrao.retornaCertificadoPadrao();
		} catch (Exception ex) {
			MensagemUtil.mensagemGrande(ex.getMessage());
		}
    }

    /**
     * xmlDANFe must not be null, or the replaceAll call throws NullPointerException. nomeArquivo
     * is stored exactly as given.
     */
    public GeradorDANFe(String xmlDANFe, String nomeArquivo) {
        // Every ampersand that does not start an entity reference becomes the letter E before the
        // text is stored, so "A&B" reaches the
        // report as "AEB". setXmlDANFe stores its argument without this replacement.
        this.xmlDANFe = xmlDANFe.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "E");
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Fills DANFe.jasper and shows it in the shared viewer. It always calls montarFaturasNFe, so
     * every duplicate in the XML's cobr section reaches the report as numbered parameters.
     */
    public void gerarDANFe(boolean pagamentoCredito) {

        try {
            // JRXmlDataSource reads bytes, so the string is encoded as UTF-8 first. UTF-8 is
            // always supported, but the checked UnsupportedEncodingException still has to be
            // caught.
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";

            // Each det element under infNFe becomes one row of the main report band.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            // Adds FAT_NUMEROn, FAT_VENCIMENTOn and FAT_VALORn keys, numbered from 1, one set per
            // duplicate.
            montarFaturasNFe(mapa);
            // Logo is a path to an image file on disk, while LOGO_MARCA is whatever the company
            // record returns.
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            // The viewer is one shared instance and its static fields are overwritten on every
            // call. Whichever call runs last decides the PDF name, the title and the XML the
            // viewer holds.
            JDialog janela = FormDocFiscalXML.getInstancia();

            // Only double slashes are replaced. For example "NFe/123//x" becomes "NFe/123_x", and
            // the single slash stays.
            FormDocFiscalXML.NOME_PDF = nomeArquivo.replace("//", "_");
            FormDocFiscalXML.frameInterno.setTitle("Visualizador de DANFe/DANFCe");
            FormDocFiscalXML.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            // Stores the XML as this object holds it, including the constructor's ampersand
            // replacement.
            FormDocFiscalXML.getInstancia().xml = xmlDANFe;
            FormDocFiscalXML.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, false);

        } catch (UnsupportedEncodingException | JRException e) {
            // Only these two checked types are caught. A runtime failure, such as a
            // NumberFormatException from a malformed vDup in montarFaturasNFe, propagates to the
            // caller.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same steps as gerarDANFe with the cancelled layout.
     */
    public void gerarDANFeCancelada(boolean pagamentoCredito) {

        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            // The template file is the only difference from gerarDANFe; the parameter keys are the
            // same.
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe_Cancelada.jasper";

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            montarFaturasNFe(mapa);
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JDialog janela = FormDocFiscalXML.getInstancia();

            FormDocFiscalXML.NOME_PDF = nomeArquivo.replace("//", "_");

            FormDocFiscalXML.frameInterno.setTitle("Visualizador de DANFe/DANFCe");
            FormDocFiscalXML.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormDocFiscalXML.getInstancia().xml = xmlDANFe;
            FormDocFiscalXML.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, false);

        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    
    /**
     * Prints DANFe.jasper straight to the configured NF-e printer. It returns the result of
     * imprimirNFe, or false when encoding, filling or exporting throws a caught exception.
     */
    public Boolean imprimirDANFe(boolean pagamentoCredito) {

        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            // Installment keys are added only when the company configuration enables them on the
            // DANFe and pagamentoCredito is true. If either one is false, the map has no FAT_ keys
            // at all.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalExibirFaturaDanfe() && pagamentoCredito)
                montarFaturasNFe(mapa);
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            
            // imprimirNFe declares JRException, so an export failure is also caught below and
            // gives false.
            return imprimirNFe(jp);
           
        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return false;
        }
      
    }

    /**
     * Parses the stored XML again into a TNfeProc and copies each duplicate of cobr into numbered
     * keys. For example, the second dup yields FAT_NUMERO2, FAT_VENCIMENTO2 and FAT_VALOR2.
     * Nothing is added when NFe, infNFe or cobr is absent or has no dup entries.
     */
    private void montarFaturasNFe(HashMap mapa) {

        TNfeProc nota = NotaFiscalCriarXML.arquivoNFe(xmlDANFe);
        if (nota.getNFe() != null && nota.getNFe().getInfNFe() != null
                && nota.getNFe().getInfNFe().getCobr() != null && !nota.getNFe().getInfNFe().getCobr().getDup().isEmpty()) {

            int i = 1;
            // dVenc text in yyyy-MM-dd form becomes a java.util.Date. SimpleDateFormat is not
            // thread-safe, so it stays local to this call.
            SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
            for (TNFe.InfNFe.Cobr.Dup dup : nota.getNFe().getInfNFe().getCobr().getDup()) {

                mapa.put("FAT_NUMERO" + i, dup.getNDup());

                // A missing due date leaves FAT_VENCIMENTOn out. An unparsable one shows a message
                // and also leaves it out, while the number and value keys for that index are still
                // put.
                if (dup.getDVenc() != null) {
                    try {
                        Date data = formato.parse(dup.getDVenc());
                        mapa.put("FAT_VENCIMENTO" + i, data);
                    } catch (ParseException ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                }

                // Parsed with a dot as the decimal separator, so "150.00" gives 150.0. Text that
                // is not numeric throws NumberFormatException, and the loop stops.
                mapa.put("FAT_VALOR" + i, Double.parseDouble(dup.getVDup()));

                // i counts only the dups visited, so the keys stay consecutive from 1 with no
                // gaps.
                i++;
            }

        }

    }

    /**
     * Fills a DANFCe template and prints it on the configured NFC-e printer with no dialog. Any
     * exception closes the processing indicator, is recorded by ErroERPUtil and in the PDV error
     * log, and makes the method return false.
     */
    public Boolean imprimirDANFCe() {
        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio;
            // Chooses DANFCe_Resumida.jasper when the system parameter is set, and DANFCe.jasper
            // otherwise. gerarDANFCeBobina makes the same choice.
            if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalDANFeResumida()) {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_Resumida.jasper";
            } else {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe.jasper";
            }

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            // The authenticated user's name follows a fixed label; user "caixa1" gives "OPERADOR :
            // caixa1".
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            // The QR code URL is looked up for the NFCE document type from the static config
            // loaded when the class initialized.
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            
            // imprimirNFCe returns false without printing when no NFC-e printer name is
            // configured.
            return imprimirNFCe(jp);

        } catch (Exception e) {
            // Closes the processing indicator before recording the error, so it does not stay open
            // after the failure.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }
    
    /**
     * Uses the same template choice and parameters as imprimirDANFCe, but shows the result in the
     * shared viewer instead of printing it.
     */
    public void gerarDANFCeBobina() {
        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio;
            if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalDANFeResumida()) {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_Resumida.jasper";
            } else {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe.jasper";
            }

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JDialog janela = FormDocFiscalXML.getInstancia();

            FormDocFiscalXML.NOME_PDF = nomeArquivo.replace("//", "_");

            FormDocFiscalXML.frameInterno.setTitle("Visualizador de DANFe/DANFCe");
            FormDocFiscalXML.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormDocFiscalXML.getInstancia().xml = xmlDANFe;
            FormDocFiscalXML.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, false);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            // Also drops the wait form's always-on-top state, which imprimirDANFCe does not do on
            // failure.
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Like gerarDANFCeBobina, but it always uses DANFCe_A4.jasper and ignores the resumida
     * parameter.
     */
    public void gerarDANFCe() {

        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_A4.jasper";

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JDialog janela = FormDocFiscalXML.getInstancia();

            FormDocFiscalXML.NOME_PDF = nomeArquivo.replace("//", "_");

            FormDocFiscalXML.frameInterno.setTitle("Visualizador de DANFe/DANFCe");
            FormDocFiscalXML.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormDocFiscalXML.getInstancia().xml = xmlDANFe;
            FormDocFiscalXML.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, false);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Exporta o relatorio para PDF no diretorio temporario e abre o arquivo.
     *
     * @param arquivoExportar
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // The file is written to java.io.tmpdir under nomeArquivo plus ".pdf"; nomeArquivo
            // "nota1" gives tmpdir/nota1.pdf.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, System.getProperty("java.io.tmpdir") + File.separator + nomeArquivo + ".pdf");
            // Opens the PDF through the Windows cmd start command. The empty quoted argument fills
            // start's window-title slot, so the path that follows is read as the file to open.
            Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", System.getProperty("java.io.tmpdir") + File.separator + nomeArquivo + ".pdf"});

        } catch (Exception ex) {
            // A failure shows both the exception dialog and a message box. Nothing is returned to
            // the caller.
            DialogExcecao.show(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    /**
     * Gera o PDF do DANFCe (A4) no diretorio temporario para envio por e-mail.
     */
    public void exportarDANCFeEnvioEmail() {

        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_A4.jasper";

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            // The PDF is only written, not opened. ".xml" is removed from the name first, so
            // "nota1.xml" gives tmpdir/nota1.pdf.
            JasperExportManager.exportReportToPdfFile(jp, new File(System.getProperty("java.io.tmpdir"), nomeArquivo.replaceAll(".xml", "") + ".pdf").getPath());

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Gera o PDF do DANFe no diretorio temporario para envio por e-mail.
     */
    public void exportarDANFeEnvioEmail() {

        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");

            // Only the two logo keys are put here, with no FAT_ installment keys, unlike
            // gerarDANFe.
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JasperExportManager.exportReportToPdfFile(jp, new File(System.getProperty("java.io.tmpdir"), nomeArquivo.replaceAll(".xml", "") + ".pdf").getPath());

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public String getXmlDANFe() {
        return xmlDANFe;
    }

    public void setXmlDANFe(String xmlDANFe) {
        this.xmlDANFe = xmlDANFe;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    /**
     * Takes effect on the next generator call, since each call reads nomeArquivo when it builds
     * the file or viewer name.
     */
    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Sends an already filled report to the printer named in the system parameters, with the page
     * and print dialogs switched off. It returns true once exportReport returns, and false after a
     * PDV log entry when no printer name is set. A JRException from the export propagates to the
     * caller.
     */
    private Boolean imprimirNFCe(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFCe();

        if(impressora != null && !impressora.equals("")){
            long start = System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name becomes one backslash, so a"b becomes a\b.
            // The exporter then looks for a print service that matches this PrinterName attribute.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            // Writes the name actually used to standard output; the timing line below goes to
            // standard error.
            System.out.println("Final "+ impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter;
            exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            // The logged milliseconds cover building the attribute set, configuring the exporter
            // and this export, all measured from start.
            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis()
                    - start));
            
            return Boolean.TRUE;
        }else{
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }


    }

    /**
     * Same steps as imprimirNFCe, but it reads the NF-e printer parameter; imprimirDANFe uses it.
     */
    private Boolean imprimirNFe(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFe();

        if(impressora != null && !impressora.equals("")){
            long start = System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            System.out.println("Final "+ impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter;
            exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis()
                    - start));
            
            return Boolean.TRUE;
        }else{
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }
    
    /**
     * Lists every print service, takes the first whose name exactly equals the configured NFC-e
     * printer, and exports with the parameter-based exporter API. It returns false with a PDV log
     * entry when no services exist or none matches, and a null configured name never matches. Any
     * exception is recorded and also gives false.
     */
    @Deprecated
    public boolean gerarImpressaoNFCe(JasperPrint jasperPrint) {
		try {
			String selectedPrinter = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFCe();
			
               PrinterJob printerJob = PrinterJob.getPrinterJob();
               
               PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
               PrintService selectedService = null;
               
               if(services != null && services.length > 0) {
            	for(PrintService service : services) {
            		String existingPrinter = service.getName();
                              
                       // The comparison is exact and case-sensitive, and the loop stops at the
                       // first match.
                       if(existingPrinter.equals(selectedPrinter)) {
                           selectedService = service;
                           break;
                       }
                   }
            	
               	if(selectedService != null){
                      printerJob.setPrintService(selectedService);
                      
                      PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
                      
                      JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                      
                      exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
                      
                      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE, selectedService);
                      // Passes the found service and its own attributes, so the export targets
                      // that exact service rather than one found by name.
                      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET, selectedService.getAttributes());
                      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET, printRequestAttributeSet);
                      exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, Boolean.FALSE);
                      exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, Boolean.FALSE);
                      
                      exporter.exportReport();
                      
                      return true;
                  }else{
                      ManipularFile.gravaLogErroPdv("Impressora:" + selectedPrinter + " não Localizada.", Thread.currentThread().getStackTrace());
                      return false;
                  }

              } else {
                  ManipularFile.gravaLogErroPdv("Erro Ao Carregar Impressoras.", Thread.currentThread().getStackTrace());
                  return false;
              }
               
		} catch (Exception e) {
			ProcessandoRotina.fechar();
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
			return false;
		}
	}
    
    /**
     * Same search and export as gerarImpressaoNFCe, but it uses the NF-e printer parameter. On an
     * exception it shows the error dialog instead of recording the error with ErroERPUtil.
     */
    @Deprecated
    public boolean gerarImpressaoNFe(JasperPrint jasperPrint) {
		try {
			String selectedPrinter = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFe();
			
            PrinterJob printerJob = PrinterJob.getPrinterJob();
            
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            PrintService selectedService = null;
            
            if(services != null && services.length > 0) {
            	for(PrintService service : services) {
            		String existingPrinter = service.getName();
                              
                       if(existingPrinter.equals(selectedPrinter)) {
                           selectedService = service;
                           break;
                       }
                   }
            	
               	if(selectedService != null){
                      printerJob.setPrintService(selectedService);
                      
                      PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
                      
                      JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                      
                      exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
                      
                      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE, selectedService);
                      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET, selectedService.getAttributes());
                      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET, printRequestAttributeSet);
                      exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, Boolean.FALSE);
                      exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, Boolean.FALSE);
                      
                      exporter.exportReport();
                      
                      return true;
                  }else{
                      ManipularFile.gravaLogErroPdv("Impressora:" + selectedPrinter + " não Localizada.", Thread.currentThread().getStackTrace());
                      return false;
                  }

              } else {
                  ManipularFile.gravaLogErroPdv("Erro Ao Carregar Impressoras.", Thread.currentThread().getStackTrace());
                  return false;
              }
               
		} catch (Exception e) {
            ProcessandoRotina.fechar();
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            DialogExcecao.show(e);
            return false;
        }
	}
}
