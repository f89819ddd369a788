/*
 * Fills the month's birthday report through the JDBC connection that Hibernate passes to execute,
 * then shows the result in the shared report viewer. The month string from the constructor goes to
 * the report unchanged as parameter DATA. The logo and company values come from FormPrincipal's
 * static state. Any failure is shown to the user and rethrown as an SQLException that names the
 * report path.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioClientesAniversariantesMes implements Work {

    /**
     * Full path of the compiled report. execute reassigns it on every run, so a value given
     * through setRelatorio lasts only until the next execute.
     */
    private String relatorio;
    private String mes;

    /**
     * mes is stored as given, with no parsing or check, so a null or odd value reaches the
     * report's DATA parameter unchanged.
     */
    public RelatorioClientesAniversariantesMes(String mes) {
        this.mes = mes;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            String nomeRelatorio;
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "cliente" + File.separator;
            new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            nomeRelatorio = "AniversariantesDoMes.jasper";
            relatorio = caminhoRelatorio + nomeRelatorio;
            // The keys must match the parameter names declared in the compiled report for their
            // values to reach it.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA", mes);
            // fillReport loads the .jasper file from disk and runs its query on the given
            // connection. A missing file or a failing query lands in the catch below.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ANIVERSÁRIANTES DO MÊS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ANIVERSÁRIANTES DO MÊS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e){
            MensagemUtil.mensagemGrande(e.getMessage());
            // relatorio is set only after the path is built, so an error before that point reports
            // null or the path from a previous run.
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
