/*
 * Fills a compiled JasperReports layout that lists the cancelled sale items of one cash register,
 * then sends it directly to the receipt printer. As a Hibernate Work, execute receives the
 * session's JDBC connection, and the report runs its query on that connection. The parameters come
 * from the register id and from global state held in FormPrincipal. Printing happens automatically
 * or only after the user confirms. imprimir targets the printer named in the system parameters
 * with every dialog turned off. A JRException from filling or printing is logged and rethrown as
 * SQLException.
 */
package com.galrinia.relatorio.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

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

    /**
     * Register id passed to the layout as ID_CAIXA; it is stored as given, null included.
     */
    private final Long id;
    private String relatorio;

    public RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa(Long id) {
        this.id = id;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        ProcessandoRotina.exibir("Processando relação de vendas canceladas");
        try {

            // Builds the layout path under the application folder; if path() returned /opt/app on
            // Unix, this gives /opt/app/Relatorios/venda/cupom/CupomItensCanceladoPorCaixa.jasper.
            relatorio = PathAplicacao.path()
                    + File.separator + "Relatorios"
                    + File.separator + "venda"
                    + File.separator + "cupom"
                    + File.separator + "CupomItensCanceladoPorCaixa.jasper";
            // Keys must match the parameter names declared in the layout; USUARIO carries the
            // nomeFantasia of the authenticated user's employee.
            Map parametros = new HashMap();
            parametros.put("ID_CAIXA", id);
            parametros.put("ID_EMPRESA", FormPrincipal.EMPRESA.getId());
            parametros.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            JasperPrint printer = JasperFillManager.fillReport(relatorio, parametros, conection);
            // If the company configuration enables automatic printing, the report prints without
            // asking; otherwise it prints only when the user confirms, and a refusal skips
            // printing but still reaches fechar below.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico()){
                ProcessandoRotina.exibir("Imprimindo relação de vendas canceladas");
                imprimir(printer);
            }
            else if (MensagemUtil.confirmacao("Imprimir relação de itens cancelados de venda do caixa ?")) {
                ProcessandoRotina.exibir("Imprimindo relação de vendas canceladas");
                imprimir(printer);
            }
            ProcessandoRotina.fechar();

        } catch (JRException e) {
            // Only JRException is caught; it is logged to the PDV error log and wrapped in
            // SQLException, because Work.execute may throw only SQLException.
            ProcessandoRotina.fechar();
            System.out.println("ERRO " + e.getMessage());
            e.printStackTrace();
            ManipularFile.gravaLogErroPdv("Erro ao imprimir relação de itens cancelados: " + e.getMessage(), e.getStackTrace());
            throw new SQLException("Erro ao imprimir relação de itens cancelados", e);
        }
    }

    /**
     * Returns TRUE after exporting to the printer named by getImpressoraCupons; if that name is
     * null or empty, it logs the current stack and returns FALSE without printing.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {

        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora;

            parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name becomes a backslash before the name is used
            // as a PrinterName attribute; the null locale selects the default locale.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            JRPrintServiceExporter exporter;
            exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both dialogs off, the job goes to the matched print service with no user
            // interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // Elapsed export time, in milliseconds, written to standard error.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;
        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }

}
