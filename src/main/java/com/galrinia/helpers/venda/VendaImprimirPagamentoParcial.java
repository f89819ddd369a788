/*
 * Prints a receipt for a partial payment on a sale when coupon printing is enabled. The public
 * method wraps the payment value, the sale and the current company in one CupomPagamentoParcial.
 * It then fills the PagamentoParcialPDV report, passing the company's trade name and CNPJ as
 * parameters, and hands the result to a private helper that prints it on the coupon printer
 * without dialogs. The helper turns export errors into a NegocioException, which the public
 * method's catch logs and shows to the user.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.modelo.vo.CupomPagamentoParcial;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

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

public class VendaImprimirPagamentoParcial {

    /**
     * Does nothing when coupon printing is disabled. Exceptions from filling or printing end in
     * the catch below, are written to the PDV error log and shown to the user. The user message
     * also appears when the helper returns false.
     */
    public static void imprimir(VendaPagamentoParcial vendaPagamentoParcial) {
        if (!FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            return;
        }
        try {
            List<CupomPagamentoParcial> vendas = new ArrayList<>();

            // The report receives a one-item list, so each call prints exactly one receipt for
            // this payment.
            CupomPagamentoParcial cupom = new CupomPagamentoParcial();
            cupom.setEmpresa(FormPrincipal.EMPRESA);
            cupom.setValor(vendaPagamentoParcial.getValor());
            cupom.setVenda(vendaPagamentoParcial.getVenda());

            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            // These keys must match the parameter names declared in the report.
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            JasperPrint printer = null;
            // Unlike the table-order ticket, this path has a single fixed model under
            // Relatorios/venda/cupom.
            printer = JasperFillManager.fillReport(PathAplicacao.path()
                    + File.separator + "Relatorios"
                    + File.separator + "venda"
                    + File.separator + "cupom"
                    + File.separator + "PagamentoParcialPDV.jasper", parametros, jrds);

            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }
        } catch (Exception e) {
            System.out.println("ERRO ");
            // String.valueOf turns a null message into the text "null" before it is logged.
            ManipularFile.gravaLogErroPdv(String.valueOf(e.getMessage()), e.getStackTrace());
            MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!\n" + e.getMessage());
        }
    }

    /**
     * Returns false, after logging, only when the coupon printer name is null or empty, and true
     * after a successful export. Other runtime exceptions pass through unchanged to the public
     * method's catch.
     */
    private static Boolean imprimir(JasperPrint printer) {
        try {
            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv(
                        "A impressora estava vazia", Thread.currentThread().getStackTrace()
                );
                return Boolean.FALSE;
            }

            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Double quotes in the name are replaced by backslashes before lookup, as in the
            // table-order helpers.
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
        } catch (JRException e) {
            // NegocioException must be unchecked, since this method declares no throws clause; the
            // caller's message puts this text after its own, so the user sees both lines.
            throw new NegocioException("Erro ao imprimir pagamento parcial \n" + e.getMessage());
        }
    }
}
