/*
 * Fills the monthly products-sold report through the JDBC connection Hibernate passes to execute,
 * and shows it in the shared report viewer. The constructor accepts either bound as null and
 * replaces a missing one with the first or last day of the current month. execute converts both
 * bounds to java.util.Date, places them in the parameter map with logo and company data, fills the
 * report and opens the viewer. Failures are shown and rethrown as SQLException.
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
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosVendidosMensal implements Work {

    private String relatorio;
    private LocalDateTime dataFinal;
    private LocalDateTime dataInicio;

    public RelatorioProdutosVendidosMensal(LocalDateTime dataInicio, LocalDateTime dataFinal) {
        // Both defaults are taken from this single "now", so they share one month and one time of
        // day.
        LocalDateTime data = LocalDateTime.now();
        // The Optionals serve only as null checks; a non-null argument is stored unchanged.
        Optional<LocalDateTime> dataDeInicio = Optional.ofNullable(dataInicio);
        Optional<LocalDateTime> dataDeFinal = Optional.ofNullable(dataFinal);
        if (dataDeInicio.isPresent()) {
            this.dataInicio = dataInicio;
        } else {
            // The first day of the current month, at the current time of day.
            LocalDateTime primeiroDiaDoMes = data.with(TemporalAdjusters.firstDayOfMonth());
            this.dataInicio = primeiroDiaDoMes;
        }
        if (dataDeFinal.isPresent()) {
            this.dataFinal = dataFinal;
        } else {
            // Keeps the current time of day. In a 30-day month, a call at 10:30 gives day 1 at
            // 10:30 as the start and day 30 at 10:30 as the end.
            LocalDateTime ultimoDiaDoMes = data.with(TemporalAdjusters.lastDayOfMonth());
            this.dataFinal = ultimoDiaDoMes;
        }
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
            new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // Reads a file with the same name as the one RelatorioProdutosVendidosPorData uses,
            // but from the "venda" folder rather than "produto".
            relatorio = caminhoRelatorio + "produtos_vendidos_por_data.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // DataUtil.asDate turns the LocalDateTime bounds into java.util.Date values for the
            // DATA_INICIO and DATA_FINAL parameters.
            mapa.put("DATA_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DATA_FINAL", DataUtil.asDate(dataFinal));
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The viewer's title and label are static members and are set before the print is
            // handed over.
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS VENDIDOS MENSAL (POR DATA) - SISTEMAPLUS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS VENDIDOS MENSAL (POR DATA) - SISTEMAPLUS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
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
