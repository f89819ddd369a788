/*
 * Fills a receivables report grouped by client for a date range, running as a Hibernate Work so
 * the compiled template queries the database on the given JDBC connection. execute builds the
 * template path into relatorio and passes the range as DT_INICIO and DT_FINAL. It then shows the
 * result in the shared FormVisualizaRelatorio dialog. Failures are reported to the user and
 * rethrown as SQLException; exportar4PDF reads the same relatorio field, so it depends on execute
 * or setRelatorio having run first.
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

public class RelatorioContaReceberAgrupadoPorClienteFiltradoData implements Work {

    /**
     * Null until execute sets it or setRelatorio is called.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;

    /**
     * Both dates are stored unchecked; a null one reaches DateUtils.format in the title and the
     * query parameters.
     */
    public RelatorioContaReceberAgrupadoPorClienteFiltradoData(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir("Criando relatório....");
            String nomeRelatorio = "RelatorioContaReceberAgrupadoPorCliente.jasper";

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                    + File.separator + "financeiro" + File.separator;

            // Runs before the logo path is read below, so LOGO sees what it loads into
            // PARAMETRO_SISTEMA.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The formatted dates are only for the title; the template filters on the raw Date
            // parameters added next.
            mapa.put("TITULO", "Relatório de Contas Receber agrupadas por cliente "
                    + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até "
                    + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The template's own query runs on the Hibernate-supplied connection, so this must
            // happen inside that doWork call.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas Receber agrupadas por cliente " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Receber agrupadas por cliente");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Blocks until the viewer closes, keeping the Hibernate work open until then.
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Closing first keeps the busy indicator from staying up behind the error message.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());

            // relatorio in the message is null if the failure happened before the path was
            // assigned; the original exception travels as the cause.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + relatorio + ".pdf");
            // The cmd start command asks Windows to open the PDF with its default viewer, and exec
            // returns without waiting.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + getRelatorio() + ".pdf");

        } catch (Exception ex) {
            // Errors here are shown and printed but not rethrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        // Sets the value exportar4PDF reads, so export can be done without a prior execute.
        this.relatorio = relatorio;
    }
}
