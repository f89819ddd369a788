/*
 * Fills and shows the coupon version of the monthly sales report through a Hibernate Work, which
 * receives the session's JDBC connection. The period is set in the constructor, where each null
 * bound becomes the start or end of the current month. execute passes only the company name and
 * the two dates to vendas_mensal_cupom.jasper, lets the template query the connection, and shows
 * the result in the shared viewer dialog under the same title as the plain monthly report.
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

public class RelatorioVendasMensalCupom implements Work {

    /**
     * Set by execute to the template path it loads; it is also used in the error message.
     */
    private String relatorio;
    private LocalDateTime dataFinal;
    private LocalDateTime dataInicio;

    /**
     * A null bound falls back to the start of the first day or the end of the last day of the
     * current month; a non-null one is kept as given.
     */
    public RelatorioVendasMensalCupom(LocalDateTime dataInicio, LocalDateTime dataFinal) {

        // Both defaults come from this single reading of the clock, so they always describe the
        // same month.
        LocalDateTime data = LocalDateTime.now();

        Optional<LocalDateTime> dataDeInicio = Optional.ofNullable(dataInicio);
        Optional<LocalDateTime> dataDeFinal = Optional.ofNullable(dataFinal);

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
        // A failure at any step, including the Swing calls, is shown to the user and then thrown
        // as a SQLException.
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
            ParametroSistema ps = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Unlike the other monthly reports, this one sends no LOGO or LOGO_MARCA parameter, so
            // the template gets only the three entries below.
            relatorio = caminhoRelatorio + "vendas_mensal_cupom.jasper";

            HashMap mapa = new HashMap();
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The LocalDateTime bounds are passed through DataUtil.asDate before they go into the
            // parameter map.
            mapa.put("DATA_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DATA_FINAL", DataUtil.asDate(dataFinal));


            // The compiled file is read from disk here, and its query runs on the connection that
            // Hibernate handed to execute.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("VENDAS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VENDAS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // relatorio is already assigned by this point unless the path lookup itself failed.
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
