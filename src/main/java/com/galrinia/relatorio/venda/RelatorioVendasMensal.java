/*
 * Builds and shows a monthly sales report from a compiled Jasper template, as a Hibernate Work so
 * that a session can pass it its JDBC connection. The constructor fixes the period, using the
 * current month's bounds for a null start or end. execute later turns that period and the shared
 * FormPrincipal company and system settings into report parameters. It then lets JasperReports run
 * the template's own query over the connection and opens the filled report in the shared viewer
 * dialog.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVendasMensal implements Work {

    /**
     * Full path of the .jasper file used by execute; execute assigns it on every run, so a value
     * given through setRelatorio does not choose the template.
     */
    private String relatorio;
    private LocalDateTime dataFinal;
    private LocalDateTime dataInicio;

    public RelatorioVendasMensal(LocalDateTime dataInicio, LocalDateTime dataFinal) {

        // now is read only once, so both default bounds fall in the same month even if the call
        // runs across midnight at a month's end.
        LocalDateTime data = LocalDateTime.now();

        Optional<LocalDateTime> dataDeInicio = Optional.ofNullable(dataInicio);
        Optional<LocalDateTime> dataDeFinal = Optional.ofNullable(dataFinal);

        // A bound the caller supplies is kept as it is, with no check that the start comes before
        // the end.
        if (dataDeInicio.isPresent()) {
            this.dataInicio = dataInicio;
        } else {
            // The default start is the first day of the month of now, at the start of the day;
            // e.g. the 17th at 14:05 gives the 1st at 00:00.
            LocalDateTime primeiroDiaDoMes
                    = data.with(TemporalAdjusters.firstDayOfMonth()).with(LocalTime.MIN);
            this.dataInicio = primeiroDiaDoMes;
        }

        if (dataDeFinal.isPresent()) {
            this.dataFinal = dataFinal;
        } else {
            // The default end is the last day of that same month, at the end of the day;
            // e.g. the 17th at 14:05 of a 31-day month gives the 31st at 23:59:59.999.
            LocalDateTime ultimoDiaDoMes
                    = data.with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.MAX);
            this.dataFinal = ultimoDiaDoMes;
        }

    }

    @Override
    public void execute(Connection conection) throws SQLException {
        // Every exception from here through the dialog reaches the catch below; one thrown before
        // relatorio is assigned shows the previous value in the message, null on a new object.
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
            ParametroSistema ps = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            // The shared system parameters are refreshed before getRelatorioPathLogo is read for
            // the LOGO entry.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + "vendas_mensal.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DATA_FINAL", DataUtil.asDate(dataFinal));


            // fillReport loads the compiled file at that path and runs the template's query over
            // the given connection, with the map supplying its parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The title and label are static members of FormVisualizaRelatorio, so they are set
            // before the report is handed over and the dialog is shown.
            FormVisualizaRelatorio.frameInterno.setTitle("VENDAS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VENDAS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The user sees the error dialog first; the SQLException then reaches the caller with
            // the original exception as its cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
