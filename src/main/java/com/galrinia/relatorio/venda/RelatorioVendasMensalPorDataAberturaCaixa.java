/*
 * Fills and shows the monthly sales report that is grouped by cash-register opening date, as a
 * Hibernate Work run on a session's JDBC connection. The constructor settles the period, and
 * execute reads it when it builds the parameters. The parameter map carries the logo, brand,
 * company name and both bounds. RelatorioDeVendasMensalProcessadoDataAberturaCaixa.jasper runs its
 * own query with these parameters, and the filled report opens in the shared viewer dialog. Any
 * failure is reported in a dialog and then rethrown as a SQLException.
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

public class RelatorioVendasMensalPorDataAberturaCaixa implements Work {

    /**
     * Template path, assigned inside execute; calling setRelatorio beforehand has no effect on
     * which file is loaded.
     */
    private String relatorio;
    private LocalDateTime dataFinal;
    private LocalDateTime dataInicio;

    /**
     * Each null bound is replaced on its own: start by the first day at the start of the day, end by
     * the last day of the current month at the end of the day; e.g. the 17th at 09:00 gives the 1st
     * at 00:00 and the last day at 23:59:59.999999999.
     */
    public RelatorioVendasMensalPorDataAberturaCaixa(LocalDateTime dataInicio, LocalDateTime dataFinal) {

        // The clock is read once here, so a null start and a null end both resolve within one
        // month.
        LocalDateTime data = LocalDateTime.now();

        Optional<LocalDateTime> dataDeInicio = Optional.ofNullable(dataInicio);
        Optional<LocalDateTime> dataDeFinal = Optional.ofNullable(dataFinal);

        // Supplied bounds are stored unchanged, with no normalisation of their time of day.
        if (dataDeInicio.isPresent()) {
            this.dataInicio = dataInicio;
        } else {
            LocalDateTime primeiroDiaDoMes
                    = data.with(TemporalAdjusters.firstDayOfMonth()).with(LocalTime.MIN);
            this.dataInicio = primeiroDiaDoMes;
        }

        if (dataDeFinal.isPresent()) {
            this.dataFinal = dataFinal;
        } else {
            LocalDateTime ultimoDiaDoMes
                    = data.with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.MAX);
            this.dataFinal = ultimoDiaDoMes;
        }

    }

    @Override
    public void execute(Connection conection) throws SQLException {
        // Everything from building the path to showing the dialog is inside one try, so all
        // failures, checked or not, are wrapped in the SQLException.
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;

            ParametroSistema ps = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            // Runs on the shared FormPrincipal parameters before their logo path is read below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + "RelatorioDeVendasMensalProcessadoDataAberturaCaixa.jasper";

            // Raw HashMap; the keys must match the parameter names declared in the compiled
            // template.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DATA_FINAL", DataUtil.asDate(dataFinal));


            // The report's data comes from the template's query on this connection, not from any
            // collection built here.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The window title and heading are the same as in the plain monthly report.
            FormVisualizaRelatorio.frameInterno.setTitle("VENDAS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VENDAS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The message names the template path so the user can see which file failed to load or
            // fill.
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
