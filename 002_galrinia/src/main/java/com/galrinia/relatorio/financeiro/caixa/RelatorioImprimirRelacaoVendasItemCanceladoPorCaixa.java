/*
 * Fills the compiled report of cancelled sale items for one cash register and sends it to the
 * receipt printer, running as a Hibernate Work on the JDBC connection Hibernate passes in. execute
 * builds the .jasper path under the application folder and passes the register id, the logged-in
 * company id and the username as parameters. It prints at once when the company's automatic
 * closing-print setting is on; otherwise it prints only after the user confirms a prompt. imprimir
 * looks up the receipt printer name from the system parameters and exports with no dialogs. Jasper
 * errors are logged to the PDV error log and not rethrown.
 */
package com.galrinia.relatorio.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.hibernate.jdbc.Work;

public class RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa implements Work {

    private final Long id;
    /**
     * Holds the full .jasper path, which is rebuilt on every execute call.
     */
    private String relatorio;

    public RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa(Long id) {
        this.id = id;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        System.out.println("Processando relação de vendas canceladas");

        try {
            relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "cupom" + File.separator + "CupomItensCanceladoPorCaixa.jasper";
            Map parametros = new HashMap();
            parametros.put("ID_CAIXA", id);
            parametros.put("ID_EMPRESA", FormPrincipal.EMPRESA.getId());
            parametros.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // fillReport runs the template's query on the same connection as the Hibernate
            // session, so it reads what that session's transaction can see.
            JasperPrint printer = JasperFillManager.fillReport(relatorio, parametros, conection);
            // The report is already filled before this check, so a declined prompt still pays for
            // the query.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico()) {
                System.out.println("Imprimindo relação de vendas canceladas");
                imprimir(printer);
            } else {
                if (MensagemUtil.confirmacao("Imprimir relação de itens cancelados de venda do caixa ?")) {
                    System.out.println("Imprimindo relação de vendas canceladas");
                    imprimir(printer);
                }
            }

        } catch (JRException e) {
            // Only JRException is handled: it is printed, written to the PDV error log, and
            // execute then returns normally instead of throwing.
            System.out.println("ERRO " + e.getMessage());
            e.printStackTrace();
            ManipularFile.gravaLogErroPdv("Erro ao imprimir relação de itens cancelados: " + e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Returns false and prints nothing when the receipt printer name is null or empty. Otherwise
     * it returns true after exportReport finishes, and export failures reach execute's catch as
     * JRException.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return false;
        }

        final long start = System.currentTimeMillis();

        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        // PrinterName selects the print service by name, after every double quote in the stored
        // name is turned into a backslash. For example, the text "PR1" with its quotes becomes
        // \PR1\.
        parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(printer));

        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintServiceAttributeSet(parametroImpressora);
        // Both dialogs are off, so the job goes straight to the named printer with no user step.
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);

        exporter.setConfiguration(configuration);

        exporter.exportReport();
        // Writes the export time in milliseconds to standard error.
        System.err.println("Printing time : " + (System.currentTimeMillis() - start));

        return true;
    }
}
