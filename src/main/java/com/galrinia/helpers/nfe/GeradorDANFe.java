/*
 * Turns the XML text of an electronic invoice into JasperReports documents and sends each one to a
 * shared viewer dialog, to a printer chosen by name, or to a PDF file in the temporary directory.
 * Most report methods follow the same path: encode the stored XML as UTF-8, find a compiled
 * template under the application's Relatorios/DANFe folder, throw NegocioException if it is
 * missing, read one row per det item element, fill a parameter map, and pass the filled report on.
 * Report parameters come from static state on FormPrincipal: the company logo, system parameters,
 * company settings and the logged-in user. Viewer methods set the static FormExibeJasper.NOME_PDF
 * and the title label before showing the dialog. Installment parameters come from
 * montarFaturasNFe, which parses the same XML a second time, and silent printing goes through
 * imprimirNFe or imprimirNFCe.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.WebServiceUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Desktop;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Predicate;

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

/**
 * Holds one invoice XML and one file name, and has no other instance state, so the same object can
 * produce the viewer, printed and PDF forms in any order.
 */
public class GeradorDANFe {

    /**
     * Each report method reads this field when it is called, so a later setXmlDANFe changes what
     * the next report shows.
     */
    private String xmlDANFe;
    /**
     * Base name for outputs. With "//" replaced by "_" it becomes the viewer's NOME_PDF,
     * exportar4PDF appends ".pdf" to it, and the e-mail exports strip ".xml" before appending
     * ".pdf".
     */
    private String nomeArquivo;

    /**
     * xmlDANFe must not be null, because replaceAll is called on it immediately.
     */
    public GeradorDANFe(String xmlDANFe, String nomeArquivo) {
        // Every ampersand that does not start an entity reference becomes a literal "E" before any
        // report reads it, so "A&B" is stored as "AEB". Only the constructor applies this;
        // setXmlDANFe stores the text unchanged.
        this.xmlDANFe = xmlDANFe.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "E");
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Produces the same report as gerarDANFe(true). Installments appear whenever the XML has
     * duplicates, because gerarDANFe calls montarFaturasNFe without any condition.
     */
    public void gerarDANFe() {
        gerarDANFe(true);
    }

    /**
     * Produces the same report as gerarDANFeCancelada(true), including installments when the XML
     * has them.
     */
    public void gerarDANFeCancelada() {
        gerarDANFeCancelada(true);
    }

    /**
     * Shows the full-page invoice report in the viewer, reading items from an nfeProc document.
     * Fill and encoding errors come back as NegocioException, and a missing template throws
     * NegocioException directly.
     */
    public void gerarDANFe(boolean pagamentoCredito) {
        try {
            InputStream stream;
            // Every Java platform must support UTF-8, so the UnsupportedEncodingException in the
            // catch below is not expected in practice.
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            // If PathAplicacao.path() returns a folder P, the template on Windows is
            // P\Relatorios\DANFe\DANFe.jasper.
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            // The NegocioException thrown here is not one of the caught types, so it leaves the
            // method at once and ErroERPUtil does not record it.
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            // The XPath selects every det element under nfeProc/NFe/infNFe, so the report gets one
            // row per invoice item. An XML without that path gives no item rows.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            // Keys in this raw map are matched by name to the parameters declared in the template.
            HashMap mapa = new HashMap();
            // Adds the numbered FAT_* installment keys before the logo entries are put.
            montarFaturasNFe(mapa);

            // Logo is passed as a file path string, while LOGO_MARCA carries whatever the company
            // record stores.
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Passing a file path makes fillReport load the compiled template from disk on each
            // call.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JDialog janela = FormExibeJasper.getInstancia();
            // NOME_PDF is static and shared by every caller, so the most recent viewer call
            // decides the offered PDF name. For example, "55//1" becomes "55_1", and single
            // slashes stay as they are.
            FormExibeJasper.NOME_PDF = nomeArquivo.replace("//", "_");
            FormExibeJasper.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            // NOME_PDF and the title must be set before chamarRelatorio, so the dialog already has
            // them when the report is loaded.
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
        } catch (UnsupportedEncodingException | JRException e) {
            // Records the original exception, then rethrows it as NegocioException carrying only
            // its message, so callers handle one exception type.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        }
    }

    /**
     * Works like gerarDANFe, with two differences: it expects an XML whose root is enviNFe instead
     * of nfeProc, and it passes ESPELHO to the template.
     */
    public void previa() {
        try {
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            // Uses the enviNFe root. An nfeProc document passed here would give no item rows.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/enviNFe/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            montarFaturasNFe(mapa);

            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // This is the only method that sets ESPELHO. Every other report leaves the parameter
            // unset in its map.
            mapa.put("ESPELHO", Boolean.TRUE);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.NOME_PDF = nomeArquivo.replace("//", "_");
            FormExibeJasper.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        }
    }

    /**
     * Shows the cancellation template in the viewer. Data and parameters follow the same path as
     * gerarDANFe.
     */
    public void gerarDANFeCancelada(boolean pagamentoCredito) {
        try {
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            // Only the template file differs from gerarDANFe. A missing DANFe_Cancelada.jasper
            // throws NegocioException even when DANFe.jasper exists.
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe_Cancelada.jasper";
            /**
             * Cria predicado
             */
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            /**
             * Verifica se existe o arquivo jasper para DANFCe
             */
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            // Item rows come from the nfeProc path, so this method needs the processed document,
            // as gerarDANFe does.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            montarFaturasNFe(mapa);

            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.NOME_PDF = nomeArquivo.replace("//", "_");
            FormExibeJasper.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        }
    }

    /**
     * Prints the full-page report on the configured NF-e printer without a dialog. It returns true
     * only after imprimirNFe has exported the report. An empty printer name, a JRException or an
     * encoding error returns false, but a missing template still throws NegocioException.
     */
    public Boolean imprimirDANFe(boolean pagamentoCredito) {
        try {
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";
            /**
             * Cria predicado
             */
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            /**
             * Verifica se existe o arquivo jasper para DANFCe
             */
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            // Installments are added only when both the company setting and pagamentoCredito are
            // true. With the setting on and pagamentoCredito false, the map has no FAT_* keys.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalExibirFaturaDanfe() && pagamentoCredito) {
                montarFaturasNFe(mapa);
            }

            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            // A JRException from imprimirNFe reaches the catch below, is recorded, and turns into
            // false.
            return imprimirNFe(jp);
        } catch (UnsupportedEncodingException | JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return false;
        }
    }

    /**
     * Parses xmlDANFe into a TNfeProc and copies each cobr/dup duplicate into numbered parameters.
     * The null checks along the NFe, infNFe and cobr chain mean an invoice without billing adds
     * nothing.
     */
    private void montarFaturasNFe(HashMap mapa) {
        TNfeProc nota = NotaFiscalCriarXML.arquivoNFe(xmlDANFe);
        if (nota.getNFe() != null && nota.getNFe().getInfNFe() != null && nota.getNFe().getInfNFe().getCobr() != null) {
            // An empty duplicate list also adds no keys, so the template receives no FAT_*
            // parameters.
            if (!nota.getNFe().getInfNFe().getCobr().getDup().isEmpty()) {
                // Numbering starts at 1 and follows list order, so three duplicates give
                // FAT_NUMERO1 to FAT_NUMERO3 and matching FAT_VENCIMENTO and FAT_VALOR keys.
                int i = 1;
                // The pattern reads dates written as year-month-day with hyphens. FAT_VENCIMENTO
                // holds a Date, not the original text.
                SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
                for (TNFe.InfNFe.Cobr.Dup dup : nota.getNFe().getInfNFe().getCobr().getDup()) {
                    mapa.put("FAT_NUMERO" + i, dup.getNDup());
                    // A duplicate without a due date has no FAT_VENCIMENTO key at its index, but
                    // still gets its number and value.
                    if (dup.getDVenc() != null) {
                        try {
                            Date data = formato.parse(dup.getDVenc());
                            mapa.put("FAT_VENCIMENTO" + i, data);
                        } catch (ParseException ex) {
                            MensagemUtil.mensagemGrande(ex.getMessage());
                        }
                    }
                    // vDup is parsed with a dot as the decimal separator, so "150.00" becomes
                    // 150.0. A non-numeric value throws NumberFormatException, which gerarDANFe,
                    // previa, gerarDANFeCancelada and imprimirDANFe do not catch, so it reaches
                    // their callers.
                    mapa.put("FAT_VALOR" + i, Double.parseDouble(dup.getVDup()));
                    i++;
                }
            }
        }
    }

    /**
     * Prints the NFC-e receipt on the configured NFC-e printer without a dialog. Because every
     * exception is caught, including a missing template or certificate errors, the only failure
     * signal is Boolean.FALSE plus two log entries.
     */
    public Boolean imprimirDANFCe() {
        try {
            /* Certificado */
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            String relatorio;
            // The system parameter chooses between the summarized and the full receipt template,
            // and both read the same data and parameters.
            if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalDANFeResumida()) {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_Resumida.jasper";
            } else {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe.jasper";
            }

            /*Cria predicado*/
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            /*Verifica se existe o arquivo jasper para DANFCe*/
            if (!verificaArquivo.test(relatorio)) {
                // Unlike in gerarDANFe, the catch (Exception) below catches this NegocioException
                // and turns it into a false return.
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            // The label is part of the value, so a user named caixa1 is shown as "OPERADOR :
            // caixa1".
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            // Resolves the NFC-e QR code consultation URL from the certificate configuration, so
            // the URL depends on the state and environment that configuration holds.
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            // The return value is imprimirNFCe's result. Its false for an empty printer name
            // passes through unchanged.
            return imprimirNFCe(jp);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // The failure is written both to the ERP error store and to the point-of-sale log
            // file.
            erroERPUtil.gravar(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }

    /**
     * Builds the same receipt as imprimirDANFCe, with the same template choice and parameters, but
     * shows it in the viewer instead of printing. Errors are only recorded, so the caller cannot
     * tell whether the dialog opened.
     */
    public void gerarDANFCeBobina() {
        try {
            /* Certificado */
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            String relatorio;
            if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalDANFeResumida()) {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_Resumida.jasper";
            } else {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe.jasper";
            }
            /**
             * Cria predicado
             */
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            /**
             * Verifica se existe o arquivo jasper para DANFCe
             */
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            // Reads items from the processed nfeProc document, as imprimirDANFCe does.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.NOME_PDF = nomeArquivo.replace("//", "_");
            FormExibeJasper.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Shows the receipt in its A4 template in the viewer. There is no summarized variant for this
     * method, and errors are only recorded.
     */
    public void gerarDANFCe() {
        try {
            /*Certificado*/
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            // Always uses DANFCe_A4.jasper and ignores the summarized-receipt parameter.
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_A4.jasper";
            /**
             * Cria predicado
             */
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            /**
             * Verifica se existe o arquivo jasper para DANFCe
             */
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.NOME_PDF = nomeArquivo.replace("//", "_");
            FormExibeJasper.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Exporta uma cópia do relatório para formato pdf
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The name is used as given, so a nomeArquivo of "x.xml" produces "x.xml.pdf" in the
            // temporary directory, and a later export with the same name overwrites that file.
            String arquivoPdf = System.getProperty("java.io.tmpdir") + File.separator + this.nomeArquivo + ".pdf";
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
            // Opens the PDF with the desktop's default application. In an environment without
            // desktop support this throws, and the error is shown below.
            Desktop.getDesktop().open(new File(arquivoPdf));
        } catch (Exception ex) {
            // Here the error reaches the user twice, in an exception dialog and in a message box,
            // and is not recorded by ErroERPUtil.
            DialogExcecao.show(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Writes the A4 receipt as a PDF in the temp directory for e-mail. The name is nomeArquivo
     * without ".xml", plus ".pdf". Failures are only recorded.
     */
    public void exportarDANCFeEnvioEmail() {
        try {
            /* Certificado */
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_A4.jasper";
            /**
             * Cria predicado
             */
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            /**
             * Verifica se existe o arquivo jasper para DANFCe
             */
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            // replaceAll treats ".xml" as a regular expression, in which the dot matches any
            // character. "355.xml" becomes "355", and the file is written as 355.pdf.
            JasperExportManager.exportReportToPdfFile(jp, new File(System.getProperty("java.io.tmpdir"), nomeArquivo.replaceAll(".xml", "") + ".pdf").getPath());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Writes the full-page invoice as a PDF in the temporary directory for e-mail, under the same
     * name rule as exportarDANCFeEnvioEmail. No FAT_* keys are added here, and failures are only
     * recorded.
     */
    public void exportarDANFeEnvioEmail() {
        try {
            InputStream stream;
            stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";
            /**
             * Cria predicado
             */
            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();
            /**
             * Verifica se existe o arquivo jasper para DANFCe
             */
            if (!verificaArquivo.test(relatorio)) {
                // This NegocioException is caught by the catch below and only recorded, so the
                // caller sees no exception and no PDF is written.
                throw new NegocioException("Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();

            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            // For the same nomeArquivo this path is the same as the one used by
            // exportarDANCFeEnvioEmail, so whichever export runs last owns the file.
            JasperExportManager.exportReportToPdfFile(jp, new File(System.getProperty("java.io.tmpdir"), nomeArquivo.replaceAll(".xml", "") + ".pdf").getPath());
        } catch (Exception e) {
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
     * Every later viewer title, PDF path and e-mail export name is taken from the new value.
     */
    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Sends a filled report to the NFC-e printer named in the system parameters, with no page or
     * print dialog. A null or empty name is logged and returns false before any export. A
     * JRException from the export propagates to the caller.
     */
    private Boolean imprimirNFCe(JasperPrint printer) throws JRException {

        /* Pegar impressora base de dados */
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFCe();

        if(impressora == null || impressora.equals(""))
        {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia",Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }

        // The start time is used only for the elapsed milliseconds written to standard error after
        // export.
        long start = System.currentTimeMillis();

        /* Parametros de atributos de impressão */
        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        // Each double quote in the stored name becomes a backslash. The adjusted name is what the
        // exporter matches against installed print services, and the same text is echoed to
        // standard output.
        parametroImpressora.add(new PrinterName(impressora.replace("\"","\\"), null));
        System.out.println("Final " + impressora.replace("\"","\\"));

        /* Chamar a classe de exportação para impressão */
        JRPrintServiceExporter exporter = new JRPrintServiceExporter();

        /* Passar para a exportação o objeto procurado e os parâmetros */
        exporter.setExporterInput(new SimpleExporterInput(printer));

        /* Converter impressora para configuração de exportação */
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintServiceAttributeSet(parametroImpressora);
        // With both dialogs turned off, the job goes straight to the service that matches the
        // printer name attribute.
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);

        /* Configuração de exportação */
        exporter.setConfiguration(configuration);

        /* Exportar */
        exporter.exportReport();

        /* Tempo de finalização de exportação */
        System.err.println("Printing time : " +(System.currentTimeMillis() - start));

        // True means only that exportReport returned without throwing.
        return Boolean.TRUE;
    }

    /**
     * Same steps as imprimirNFCe, but it reads the NF-e printer name from the system parameters,
     * so the two documents can go to different printers.
     */
    private Boolean imprimirNFe(JasperPrint printer) throws JRException {

        /* Pegar impressora base de dados */
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFe();

        if(impressora == null || impressora.equals(""))
        {
            // An unset printer name produces a false return with a point-of-sale log entry, not an
            // exception.
            ManipularFile.gravaLogErroPdv("A impressora estava vazia",Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }

        long start = System.currentTimeMillis();

        /* Parametros de atributos de impressão */
        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        // The double quote to backslash replacement is the same as in imprimirNFCe.
        parametroImpressora.add(new PrinterName(impressora.replace("\"","\\"), null));
        System.out.println("Final " + impressora.replace("\"","\\"));

        /* Chamar a classe de exportação para impressão */
        JRPrintServiceExporter exporter = new JRPrintServiceExporter();

        /* Passar para a exportação o objeto procurado e os parâmetros */
        exporter.setExporterInput(new SimpleExporterInput(printer));

        /* Converter impressora para configuração de exportação */
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintServiceAttributeSet(parametroImpressora);
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);

        /* Configuração de exportação */
        exporter.setConfiguration(configuration);

        /* Exportar */
        exporter.exportReport();

        /* Tempo de finalização de exportação */
        System.err.println("Printing time : " +(System.currentTimeMillis() - start));

        return Boolean.TRUE;
    }

    /**
     * Gera o relatório para impressão Acessar impressora via objeto
     * PrinterService - Impressora sendo chamada pelo nome
     */
    @Deprecated
    public boolean gerarImpressaoNFCe(JasperPrint jasperPrint) {
        try {
            // The name is compared with equals against each installed service, so it must match
            // exactly, including case. The first match wins.
            String selectedPrinter = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFCe();
            PrinterJob printerJob = PrinterJob.getPrinterJob();
            // Passing null for both arguments returns every print service installed on the
            // machine.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            PrintService selectedService = null;
            if (services != null && services.length > 0) {
                for (PrintService service : services) {
                    String existingPrinter = service.getName();
                    if (existingPrinter.equals(selectedPrinter)) {
                        selectedService = service;
                        break;
                    }
                }

                if (selectedService != null) {
                    printerJob.setPrintService(selectedService);
                    PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();

                    JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                    // Uses the older setParameter interface of JRPrintServiceExporter. Besides the
                    // report, it passes the matched service object and that service's own
                    // attributes.
                    exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
                    exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE, selectedService);
                    exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET,
                            selectedService.getAttributes());
                    exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET,
                            printRequestAttributeSet);
                    // As in imprimirNFCe, no dialogs are shown, so the export prints directly.
                    exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, false);
                    exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, false);
                    exporter.exportReport();
                    return true;
                } else {
                    // A configured name that matches no installed service is logged with that name
                    // and returns false.
                    ManipularFile.gravaLogErroPdv("Impressora:" + selectedPrinter + " não Localizada.", Thread.currentThread().getStackTrace());
                    return false;
                }
            } else {
                // Having no print services at all is logged separately from a name that was not
                // found.
                ManipularFile.gravaLogErroPdv("Erro Ao Carregar Impressoras.", Thread.currentThread().getStackTrace());
                return false;
            }

        } catch (Exception e) {
            // Exceptions are recorded in both logs and end as false, so callers never see an
            // exception.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        }
    }

    /**
     * Same printer lookup and export as gerarImpressaoNFCe, using the NF-e printer name.
     */
    @Deprecated
    public boolean gerarImpressaoNFe(JasperPrint jasperPrint) {
        try {
            // The same exact, case-sensitive match as the NFC-e version applies to this printer
            // name.
            String selectedPrinter = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraNFe();
            PrinterJob printerJob = PrinterJob.getPrinterJob();
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            PrintService selectedService = null;

            if (services != null && services.length > 0) {
                for (PrintService service : services) {
                    String existingPrinter = service.getName();
                    if (existingPrinter.equals(selectedPrinter)) {
                        selectedService = service;
                        break;
                    }
                }

                if (selectedService != null) {
                    printerJob.setPrintService(selectedService);
                    PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();

                    JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                    exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
                    exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE, selectedService);
                    exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET, selectedService.getAttributes());
                    exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET, printRequestAttributeSet);
                    exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, false);
                    exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, false);
                    exporter.exportReport();
                    return true;
                } else {
                    ManipularFile.gravaLogErroPdv("Impressora:" + selectedPrinter + " não Localizada.", Thread.currentThread().getStackTrace());
                    return false;
                }
            } else {
                ManipularFile.gravaLogErroPdv("Erro Ao Carregar Impressoras.", Thread.currentThread().getStackTrace());
                return false;
            }
        } catch (Exception e) {
            // Unlike the NFC-e version, this one shows the exception in a dialog and does not
            // record it with ErroERPUtil. It still returns false.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            DialogExcecao.show(e);
            return false;
        }
    }
}
