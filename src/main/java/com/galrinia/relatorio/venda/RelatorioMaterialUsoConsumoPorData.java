/*
 * Fills the material-for-use-and-consumption report for a date range and shows it in the shared
 * viewer dialog. The data comes over the JDBC connection that Hibernate passes to execute. execute
 * reads the report parameters and stores the template's full path in relatorio. It fills the
 * report with the logo, company, a title holding both dates and the user name, then opens the
 * viewer. exportar4PDF writes a filled report to a PDF named after that path.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioMaterialUsoConsumoPorData implements Work {

    /**
     * Full template path set by execute; exportar4PDF and the error messages read it.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioMaterialUsoConsumoPorData(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {

            String nomeRelatorio = "RelatorioMaterialUsoConsumoPorData.jasper";

            /*CARREGANDO O CAMINHO DO RELATÓRIO*/
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator;

            /*LER PARÂMETRO DO RELATÓRIO*/
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // lerParametrosRelatorio has already run above, before the map reads
            // getRelatorioPathLogo from the same object.
            this.relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // Dates in the title use dd-MM-yyyy, so the first of March is written 01-03 followed
            // by the four-digit year.
            mapa.put("TITULO", "Material de Uso e Consumo por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));

            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());

            JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Material de Uso e Consumo por Data");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (JRException e) {
            // Only JRException is caught here. Any other runtime failure leaves execute unwrapped
            // and without a message to the user.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + this.relatorio, "Erro ao processar relatório", 0);
            throw new SQLException("Erro ao executar relatório em -> " + this.relatorio, e);
        }
    }

    /**
     * Exports to Temp under the application path as the template file name plus .pdf, e.g.
     * RelatorioMaterialUsoConsumoPorData.jasper.pdf, and opens it with the Windows start command.
     * String.valueOf turns a still-null relatorio into the name null, so the file becomes null.pdf
     * instead of the call failing.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            //exportando e abrindo o arquivo 
            String nomeArquivo = new File(String.valueOf(this.relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");

        } catch (IOException | JRException ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", 0);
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
