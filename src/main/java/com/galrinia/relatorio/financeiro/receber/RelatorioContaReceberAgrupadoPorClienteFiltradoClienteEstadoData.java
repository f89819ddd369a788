/*
 * Fills a receivables report grouped by client, filtered by date range, state and client id, and
 * runs as a Hibernate Work so it gets a live JDBC connection. The compiled template runs its own
 * query on that connection, using the DT_INICIO, DT_FINAL, ESTADO and IDCLIENTE parameters.
 * execute stores the template path in relatorio, and exportar4PDF names its PDF from that field.
 * So export needs execute or setRelatorio to have run first. Fill failures are shown to the user
 * and rethrown as SQLException so the doWork caller sees them.
 */
package com.galrinia.relatorio.financeiro.receber;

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
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioContaReceberAgrupadoPorClienteFiltradoClienteEstadoData implements Work {

    /**
     * Stays null until execute reaches the path assignment or setRelatorio is called.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    private final Long id;
    private final String estado;

    /**
     * Values are stored as given with no null check; the dates are also formatted into the title,
     * and estado and id go straight to the query parameters.
     */
    public RelatorioContaReceberAgrupadoPorClienteFiltradoClienteEstadoData(Date dataInicio, Date dataFinal, Long id, String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.id = id;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir("Criando relatório....");
            String nomeRelatorio = "RelatorioContaReceberAgrupadoPorClienteEstadoCliente.jasper";

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                    + File.separator + "financeiro" + File.separator;

            // Called before getRelatorioPathLogo below, so whatever it loads into
            // PARAMETRO_SISTEMA is in place when LOGO is read.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Dates are rendered as day-month-year with dashes only for display; the raw Date
            // objects go separately as DT_INICIO and DT_FINAL.
            mapa.put("TITULO", "Relatório de Contas Receber agrupadas por cliente "
                    + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até "
                    + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            // Passed as-is, null included, so the template query decides how a missing state or
            // client id filters.
            mapa.put("ESTADO", estado);
            mapa.put("IDCLIENTE", id);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Fills through the connection Hibernate handed to execute, so it must run inside the
            // doWork call that supplied it.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas Receber agrupadas por cliete " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Receber agrupadas por cliente");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Modal, so execute returns, and the Hibernate work ends, only after the viewer is
            // closed.
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Closes the busy indicator so it does not stay open behind the error message; the
            // message uses relatorio, which is still null if the failure came before the path was
            // set.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());

            // Wrapping keeps the original exception as the cause for the doWork caller.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            // The PDF goes into the Temp folder under the application path, named after the
            // template file in relatorio.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // On Windows, cmd /c start opens the PDF in its associated viewer; exec does not wait
            // for it to finish.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(getRelatorio()).getName() + ".pdf");

        } catch (Exception ex) {
            // Export or launch errors are shown and printed, not rethrown, so the caller cannot
            // tell the export failed.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets a caller set the path exportar4PDF uses without running execute.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
