/*
 * Fills and shows the report of closed sales grouped by day for a date range, using the JDBC
 * connection that Hibernate passes to execute for the report's query. The range is fixed at
 * construction. execute builds the report path, fills parameters from the company, the system
 * settings and the logged-in user, and opens the result in the shared report viewer.
 */
package com.galrinia.relatorio.venda.v2;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.notification.NotifyManager;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioDeVendasAgrupadaPorDiaTotalizada implements Work {

    /**
     * Both bounds are final, so one instance always reports the same range.
     */
    private final LocalDate dataInicio;
    private final LocalDate dataFinal;
    private String relatorio;

    public RelatorioDeVendasAgrupadaPorDiaTotalizada(LocalDate dataInicio, LocalDate dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            // Reset first so that an error before the path is built reports an empty path rather
            // than one left from an earlier call.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Venda" + File.separator;
            relatorio = caminhoRelatorio + "RelatorioDeVendasFechadasAgrupadasPorDia.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The range goes in twice: as LocalDate under the DataFiltro names, and converted to
            // java.util.Date under DT_INICIO and DT_FINAL.
            mapa.put("DataFiltroInicial", this.dataInicio);
            mapa.put("DataFiltroFinal", this.dataFinal);
            mapa.put("DT_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DT_FINAL", DataUtil.asDate(dataFinal));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // RAZEMP and NOME_EMPRESA combine CNPJ and trade name in different orders and with
            // different separators.
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getCnpj() + " | " + FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Relatório de vendas fechadas - Agrupadas mensalmente com lucratividade");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Failures show a notice with the path and are rethrown as SQLException carrying the
            // cause.
            NotifyManager.aviso("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * @return the relatorio
     */
    public String getRelatorio() {
        return relatorio;
    }

    /**
     * @param relatorio the relatorio to set
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
