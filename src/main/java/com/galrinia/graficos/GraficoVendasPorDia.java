/*
 * Fills the daily sales chart report over the JDBC connection that Hibernate hands to execute,
 * then shows it in the shared report viewer dialog. System parameters are reloaded from
 * parametros.properties before the logo path is read. Any failure is shown to the user and
 * rethrown as an SQLException carrying the cause, so the caller of the Work sees it.
 */
package com.galrinia.graficos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class GraficoVendasPorDia implements Work {

    /**
     * Holds the path of the compiled report. execute assigns it on every run, so a value given
     * through the setter is replaced.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            Calendar calendar = Calendar.getInstance();
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator;
            // Created only for its constructor's effect; the instance is not kept. Report
            // parameters are then read through the shared FormPrincipal.PARAMETRO_SISTEMA.
            new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            this.relatorio = caminhoRelatorio + "grafico_vendas_diarias.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. In March, for example, MES
            // is 3.
            mapa.put("MES", (calendar.get(Calendar.MONTH) + 1));

            // Loads the compiled .jasper file from disk and fills it using the Hibernate session's
            // own connection, so the report runs inside that session's transaction context.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            // The viewer is one shared instance; its title fields are set before the print is
            // handed to it and the dialog is shown as modal.
            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("GRÁFICO VENDAS POR DIA - GALRINIA");
            FormVisualizaGrafico.lbTituloRelatorio.setText("GRÁFICO VENDAS POR DIA - GALRINIA");
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The message uses whatever relatorio holds at that moment. On a first run that fails
            // before the path is assigned, it shows null.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", 0);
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
