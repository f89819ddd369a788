/*
 * Runs a SQL-backed purchases-by-date report as a Hibernate Work. The caller's JDBC connection
 * reaches execute, which fills ComprasPorDataSQL.jasper so that the template's own query runs on
 * that connection, filtered by the two dates given to the constructor. The filled print is then
 * shown in the shared FormVisualizaRelatorio dialog. The relatorio field records the template path
 * during execute, and the error messages use it. exportar4PDF is a separate step that execute does
 * not call.
 */
package com.galrinia.relatorio.financeiro;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioComprasPorData implements Work {

    /**
     * Full path to the template. It is null until execute assigns it, so getRelatorio returns null
     * before then.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    public RelatorioComprasPorData(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    /**
     * Hibernate calls this with the session's JDBC connection. Because the template's query runs
     * on that connection, it must stay open until fillReport returns.
     */
    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            String nomeRelatorio = "ComprasPorDataSQL.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro" + File.separator;
            // lerParametrosRelatorio runs before the map is built, since the LOGO value is read
            // from the same object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Compras por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // Each date goes in twice, once as a Date and once as a dd-MM-yyyy string, so the
            // template can use either form.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Filling with a Connection instead of a data source makes JasperReports run the query
            // stored in the template.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Compras por data filtrada");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (JRException e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new NegocioException("Erro ao executar relatório em -> " + relatorio + "\n" + e.getMessage());
        }

    }

    /**
     * Writes the given print as a PDF under the application's Temp folder, naming the file after
     * the print's own name. The file is then opened through the Windows command shell.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + arquivoExportar.getName() + ".pdf");
            // exec starts the shell and returns without waiting, so the PDF viewer runs on its
            // own.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + arquivoExportar.getName() + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
