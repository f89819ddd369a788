/*
 * Fills a compiled Jasper report of closed sales grouped by month, without profit figures, and
 * shows it in the shared FormVisualizaRelatorio dialog. The data comes over a JDBC connection that
 * Hibernate passes to execute as a Work. execute builds the template path and a parameter map from
 * the static FormPrincipal state and the two dates, fills the report, then opens the viewer.
 * relatorio holds the template's full path; execute sets it and exportar4PDF reads it, so the PDF
 * is named after the last template filled.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioDeVendasSemLucratividadeAgrupadaPorMesTotalizada implements Work {

    private final LocalDate dataInicio;
    private final LocalDate dataFinal;
    /**
     * Full path of the .jasper file. It is null until execute or setRelatorio runs, and is also
     * used in error messages and in the export file name.
     */
    private String relatorio;

    public RelatorioDeVendasSemLucratividadeAgrupadaPorMesTotalizada(LocalDate dataInicio, LocalDate dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {

            /*CARREGANDO PROCESSANDO ROTINA*/
            ProcessandoRotina.exibir();

            // Cleared first so that, if building the path throws, the error message does not show
            // a path left from an earlier run on the same instance.
            this.relatorio = "";

            /*CARREGANDO O CAMINHO DO RELATÓRIO*/
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator
                    + "financeiro" + File.separator;

            /*CAMINHO DO RELATÓRIO*/
            this.relatorio = caminhoRelatorio + "RelatorioDeVendasFechadasAgrupadasPorMesSemLucratividade.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            // Both dates go in twice, as LocalDate here and as java.util.Date under
            // DT_INICIO/DT_FINAL, so the template can read either type.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);

            mapa.put("DT_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DT_FINAL", DataUtil.asDate(dataFinal));

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            // The template's own query runs on the connection Hibernate passed to execute.
            JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de vendas fechadas - Agrupadas mensalmente sem lucratividade");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de vendas fechadas - Agrupadas mensalmente sem lucratividade");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            /*FECHANDO PROCESSANDO ROTINA*/
            ProcessandoRotina.fechar();

            // The processing indicator is closed before the viewer opens. The catch closes it as
            // well, so a failure does not leave it showing.
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {

            /*FECHANDO PROCESSANDO ROTINA*/
            ProcessandoRotina.fechar();

            // Any failure, including one from the viewer, is shown to the user and rethrown as
            // SQLException with the cause kept, since that is the only checked type execute may
            // throw.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + this.relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + this.relatorio, e);
        }
    }

    /**
     * Writes the filled report to Temp under the application path, named after the template file
     * plus .pdf, e.g. RelatorioDeVendasFechadasAgrupadasPorMesSemLucratividade.jasper.pdf, then
     * opens it with the Windows shell start command. If relatorio is still null, new File throws
     * and that is reported the same way. Errors are shown and printed, not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            //exportando e abrindo o arquivo 
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
