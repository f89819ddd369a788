/*
 * Builds and shows a JasperReports sales report grouped by customer for a date range, a state and
 * a customer id. It runs as a Hibernate Work, so execute receives the session's JDBC connection.
 * execute finds the compiled report under the application's relatorios/venda folder and stores
 * that path in relatorio. It then fills the report with a parameter map built from the constructor
 * arguments and the global FormPrincipal state, and passes the result to the shared report viewer.
 * exportar4PDF reuses the stored path to name its PDF, so relatorio must first be set by execute
 * or setRelatorio.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import static javax.swing.JOptionPane.ERROR_MESSAGE;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVendasAgrupadoPorClientePorDataEstado implements Work {

    /**
     * Full path of the compiled report. It is assigned on each execute and read by exportar4PDF to
     * build the PDF name, so it stays null until execute or setRelatorio runs.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * Customer id, sent to the report unchanged as IDCLIENTE. The constructor does no check, so a
     * null id reaches the report as a null parameter value.
     */
    private final Long id;
    private final String estado;

    public RelatorioVendasAgrupadoPorClientePorDataEstado(Date dataInicio, Date dataFinal, Long id, String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.id = id;
        this.estado = estado;
    }

    /**
     * Receives the JDBC connection of the Hibernate session. The report's query runs on that
     * connection, and nothing here opens or closes it.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir("Criando relatório....");

            String nomeRelatorio = "RelatorioVendasAgrupadoPorClientePorDataEstadoCliente.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;

            // Called before the logo path is read below, because that value comes from the same
            // shared PARAMETRO_SISTEMA object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;
            // Keys must match the parameter names declared in the compiled report. JasperReports
            // ignores keys the report does not declare and leaves undeclared-in-map parameters at
            // their defaults.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The title shows both bounds as day-month-year with hyphens and a four-digit year.
            mapa.put("TITULO", "Relatório de Vendas agrupadas por cliente " + DateUtils.format(this.dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(this.dataFinal, "dd-MM-yyyy"));
            // DT_INICIO and DT_FINAL receive the Date objects themselves, not formatted text.
            mapa.put("DT_INICIO", this.dataInicio);
            mapa.put("DT_FINAL", this.dataFinal);
            mapa.put("ESTADO", this.estado);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("IDCLIENTE", this.id);

            // fillReport loads the .jasper file from that path, runs its query through the given
            // connection with the map as parameters, and returns the filled pages in memory.
            // Nothing is written to disk at this step.
            JasperPrint jp = net.sf.jasperreports.engine.JasperFillManager.fillReport(relatorio, mapa, conection);

            // The viewer is a shared instance whose frame title and label are static fields. They
            // are set, and the filled report is loaded, before the dialog is shown, so it opens
            // with this report.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Vendas agrupadas por cliete " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas agrupadas por cliente");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());
            // The message names relatorio, which still holds the previous run's path, or null, if
            // the failure came before it was assigned.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the filled report as a PDF into the application's Temp folder, then asks the Windows
     * shell to open it. The name is the report file name plus .pdf, for example
     * RelatorioVendasAgrupadoPorClientePorDataEstadoCliente.jasper.pdf, so each export replaces
     * the last one.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Exporta para PDF e abre o arquivo automaticamente.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");
            // cmd /c start hands the file to Windows to open with its default program and returns
            // without waiting. The path is rebuilt here the same way as above.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Errors are shown and printed but not rethrown, and the method returns nothing, so
            // the caller cannot tell whether the export worked.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets a caller set the path used by exportar4PDF without running execute. The next execute
     * overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
