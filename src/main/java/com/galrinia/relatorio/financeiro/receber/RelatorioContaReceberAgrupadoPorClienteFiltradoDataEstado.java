/*
 * Fills a receivables report grouped by client, filtered by date range and state, as a Hibernate
 * Work so the compiled template queries through the supplied JDBC connection. execute puts the
 * template path into relatorio, passes DT_INICIO, DT_FINAL and ESTADO to the template, and shows
 * the result in the shared FormVisualizaRelatorio dialog. On failure it closes the busy indicator,
 * shows a message and rethrows as SQLException. exportar4PDF reads relatorio, so it relies on
 * execute or setRelatorio having run first.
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

public class RelatorioContaReceberAgrupadoPorClienteFiltradoDataEstado implements Work {

    /**
     * Holds the full template path once execute assigns it; null before that.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    private final String estado;

    /**
     * Stored without checks; a null date or state flows on to the title and the query parameters.
     */
    public RelatorioContaReceberAgrupadoPorClienteFiltradoDataEstado(Date dataInicio, Date dataFinal, String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir("Criando relatório....");
            String nomeRelatorio = "RelatorioContaReceberAgrupadoPorClienteEstado.jasper";

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                    + File.separator + "financeiro" + File.separator;

            // Must precede the logo read below so LOGO reflects whatever this loads into
            // PARAMETRO_SISTEMA.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Day-month-year formatting is only for the displayed title; filtering uses the raw
            // dates passed next.
            mapa.put("TITULO", "Relatório de Contas Receber agrupadas por cliente "
                    + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até "
                    + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            // Sent unchanged, null included, so how an absent state filters is decided inside the
            // template's query.
            mapa.put("ESTADO", estado);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Runs the template's query on the connection from doWork, which is only valid during
            // that call.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas Receber agrupadas por cliente " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Receber agrupadas por cliente");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Modal: execute returns only after the viewer is closed.
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Busy indicator is closed before the error message so the two do not overlap.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());

            // The message path is null when the failure came before relatorio was set; the cause
            // keeps the original error.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + relatorio + ".pdf");
            // Windows cmd start opens the PDF in its associated program; exec does not wait.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + getRelatorio() + ".pdf");

        } catch (Exception ex) {
            // Failures are reported and printed only; nothing is rethrown to the caller.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        // Gives exportar4PDF a path to use without running execute first.
        this.relatorio = relatorio;
    }
}
