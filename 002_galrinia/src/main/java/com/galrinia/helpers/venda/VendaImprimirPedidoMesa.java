/*
 * Prints a ticket for one sold product on a restaurant table order, and only when the sale
 * parameters enable it. The public method appends each add-on name to the product description,
 * fills a Jasper report from a one-item bean list, and sends the result to a printer. The
 * product's bar, kitchen and delivery flags choose that printer, checked in that order, with the
 * general order printer as the fallback. The four private helpers run the same export steps and
 * differ only in which configured printer name they read. Each helper returns false instead of
 * throwing when the name is unset or the export fails.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class VendaImprimirPedidoMesa {

    /**
     * Static because the forEach lambda below appends to it, and a lambda cannot reassign a local
     * variable; it is reset to an empty string at the start of each call.
     */
    private static String descricao;

    public static void imprimir(VendaProduto vendaProduto) {
        descricao = "";
        // Runs on every call, before getImprimirPedidoMesa is read, so whatever it loads is in
        // place for that check.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        // When the flag is off, nothing is printed, no message is shown, and the product is left
        // untouched.
        if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMesa()) {
            // Kept so the finally block can put back the unmodified text, even when filling or
            // printing throws.
            String descricaoOriginal = vendaProduto.getDescricao();
            descricao = vendaProduto.getDescricao();
            // Each add-on name is appended after a space and hyphen, in list order; a description
            // Burger with add-ons Cheese and Egg becomes "Burger -Cheese -Egg". An empty add-on
            // list leaves the description as it was.
            vendaProduto.getVendaProdutoAdicionalList().stream().forEach(adicional -> {
                descricao += " -" + adicional.getVendaProdutoAdicional().getNome();
            });

            // This changes the caller's object only while the ticket is printed. The original
            // description is restored afterwards, so calling again does not repeat the add-ons.
            vendaProduto.setDescricao(descricao);
            try {

                // The unified model sits in the cupom subfolder, while the separate model sits
                // directly under venda; the company configuration below picks between them.
                String modeloUnificado = "cupom" + File.separator + "PedidoMesa.jasper";
                List<VendaProduto> vendas = new ArrayList<>();
                vendas.add(vendaProduto);

                // The report iterates over this one-item list, so each call yields a ticket for a
                // single product.
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                Map parametros = new HashMap();
                // The key must match the parameter name declared in the compiled report for the
                // trade name to appear.
                parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());

                JasperPrint printer = null;

                printer = JasperFillManager.fillReport(
                        PathAplicacao.path()
                        + File.separator + "Relatorios"
                        + File.separator + "venda"
                        + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaPedidoItemUnificado()
                                ? modeloUnificado
                                : "PedidoMesaSeparado.jasper"),
                        parametros,
                        jrds
                );

                boolean retornoImpressao = false;
                // Because of this order, a product flagged for both bar and kitchen goes only to
                // the bar printer; with no flag set, the order printer is used.
                if (vendaProduto.getProduto().getImprimirNoBar()) {
                    retornoImpressao = imprimirBar(printer);
                } else if (vendaProduto.getProduto().getImprimirNaCozinha()) {
                    retornoImpressao = imprimirCozinha(printer);
                } else if (vendaProduto.getProduto().getImprimirNoDelivery()) {
                    retornoImpressao = imprimirDelivery(printer);
                } else {
                    retornoImpressao = imprimir(printer);
                }

                // False covers both an unset printer name and a failed export, so the user sees
                // this message in either case, sometimes after the more specific not-found notice
                // from the helper.
                if (!retornoImpressao) {
                    MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante do produto!");
                }

            } catch (JRException e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            } finally {
                vendaProduto.setDescricao(descricaoOriginal);
            }
        }

    }

    /**
     * Sends the filled report to the order printer named in the system parameters. Returns false
     * without printing when that name is null or empty, after writing to the PDV error log, and
     * also when the export throws.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraPedido();
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv(
                    "A impressora estava vazia", Thread.currentThread().getStackTrace()
            );
            return Boolean.FALSE;
        }

        try {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name is replaced by a backslash before it
            // becomes the PrinterName; the altered text is echoed to standard output.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both dialogs off, the job goes straight to the named printer without prompting
            // the user.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // Elapsed export time in milliseconds, written to standard error.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        } catch (Exception e) {
            // The message is lower-cased first, so any casing of "service found" in the exporter's
            // error triggers the not-found notice; other failures just return false and rely on
            // the caller's generic message.
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("service found")) {
                MensagemUtil.mensagemGrande("Impressora não localizada para impressao\nNome da impressora : " + impressora);
            }

            return false;
        }
    }

    /**
     * Same steps as the order-printer helper, reading the kitchen printer name instead.
     */
    private static Boolean imprimirCozinha(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv(
                    "A impressora estava vazia", Thread.currentThread().getStackTrace()
            );
            return Boolean.FALSE;
        }

        try {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("service found")) {
                MensagemUtil.mensagemGrande("Impressora não localizada para impressao\nNome da impressora : " + impressora);
            }

            return false;
        }
    }

    /**
     * Same steps as the order-printer helper, reading the delivery printer name instead.
     */
    private static Boolean imprimirDelivery(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraDelivery();
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv(
                    "A impressora estava vazia", Thread.currentThread().getStackTrace()
            );
            return Boolean.FALSE;
        }

        try {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("service found")) {
                MensagemUtil.mensagemGrande("Impressora não localizada para impressao\nNome da impressora : " + impressora);
            }
            return false;
        }
    }

    /**
     * Same steps as the order-printer helper, reading the bar printer name instead.
     */
    private static Boolean imprimirBar(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraBar();
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv(
                    "A impressora estava vazia", Thread.currentThread().getStackTrace()
            );
            return Boolean.FALSE;
        }

        try {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("service found")) {
                MensagemUtil.mensagemGrande("Impressora não localizada para impressao\nNome da impressora : " + impressora);
            }

            return false;
        }
    }
}
