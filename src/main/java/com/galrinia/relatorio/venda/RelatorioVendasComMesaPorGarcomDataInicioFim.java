/*
 * Builds and shows a report of sales closed with tables for one waiter over a date range, as a
 * Hibernate Work running on the session's JDBC connection. The constructor stores the bounds and
 * the waiter, passing the end date through a LocalDate round trip with DataUtil. execute finds the
 * compiled report under relatorios/venda and fills it with the bounds in both Date and text form,
 * the waiter's id and name, and the company's waiter fee percentage. It then shows the result in
 * the shared viewer, and relatorio keeps the path for exportar4PDF.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import static javax.swing.JOptionPane.ERROR_MESSAGE;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVendasComMesaPorGarcomDataInicioFim implements Work {

    /**
     * Path of the compiled report, set on each execute. exportar4PDF reads it to name its PDF.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;
    /**
     * Waiter name, used only as the GARCOM_NOME display parameter. The id goes separately as
     * GARCOM.
     */
    private String garcom;
    private Long idgarcom;

    public RelatorioVendasComMesaPorGarcomDataInicioFim(Date dataInicio, Date dataFinal, String garcom, Long idgarcom) {
        this.dataInicio = dataInicio;

        LocalDate data = DataUtil.asLocalDate(dataFinal);
        data.minusDays(1);
        this.dataFinal = DataUtil.asDate(data);

        this.garcom = garcom;
        this.idgarcom = idgarcom;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir("Exibindo relatório...");

            // Busca o caminho do relatório
            String nomeRelatorio = "VendasComMesaPorGarcomDataInicioFim.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;

            // Le os parâmetros do relatório do sistema -> PARAMETRO_SISTEMA
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Preenche os parâmetros do relatório
            relatorio = caminhoRelatorio + nomeRelatorio;
            // Parameter names must match those declared in the compiled report, or JasperReports
            // ignores them.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The title uses hyphenated day-month-year bounds. It shows the end date as stored by
            // the constructor.
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // DataFiltroInicial and DataFiltroFinal carry Date objects, while DT_INICIO and
            // DT_FINAL carry the same bounds as dd-MM-yyyy text, so the report gets both forms.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("GARCOM_NOME", this.garcom);
            // GARCOM receives the waiter's numeric id, exactly as passed to the constructor.
            mapa.put("GARCOM", this.idgarcom);
            // The fee percentage is read from the shared company configuration at run time, so a
            // change there applies on the next execute without rebuilding this object.
            mapa.put("PORCENTAGEM_GARCOM", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());

            // fillReport loads the .jasper file, runs its query on the given connection with the
            // map as parameters, and returns the filled pages in memory.
            JasperPrint jp = net.sf.jasperreports.engine.JasperFillManager.fillReport(relatorio, mapa, conection);

            // The viewer's static title and label are set, and the report loaded, before the
            // dialog is shown.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas Fechadas com Mesas por Garçom e Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Unlike the grouping reports, this dialog shows the report path rather than the
            // exception text. The exception is kept as the cause of the rethrown SQLException.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório");
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the PDF to Temp under the application path, named after the report file plus .pdf,
     * for example VendasComMesaPorGarcomDataInicioFim.jasper.pdf. It then opens the file;
     * relatorio must already hold a path.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Exporta para PDF e abre o arquivo automaticamente.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");
            // cmd /c start opens the file with the default Windows program and returns without
            // waiting.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Export errors go to a dialog and the console only, and are not rethrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets exportar4PDF be used without execute. The next execute overwrites this value.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
