/*
 * Builds and shows a report of closed sales with authorized invoices over a date range, as a
 * Hibernate Work on the session's JDBC connection. The constructor keeps the start date and passes
 * the end date through DataUtil's LocalDate round trip. execute reads the report settings, fills
 * the compiled report from relatorios/venda with the bounds as Date and as text, the logos and the
 * company's trade name, and opens it in the shared viewer. No progress display is used. The stored
 * relatorio path lets exportar4PDF name its PDF.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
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

public class RelatorioVendasComNotaFiscalAutorizadaPorData implements Work {

    /**
     * Set on each execute and read by exportar4PDF. It is null before the first execute unless
     * setRelatorio is called.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    /**
     * The stored end date is whatever DataUtil.asDate returns for the converted value, so the
     * caller's Date instance is not the one kept.
     */
    public RelatorioVendasComNotaFiscalAutorizadaPorData(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;

        LocalDate data = DataUtil.asLocalDate(dataFinal);
        data.minusDays(1);
        this.dataFinal = DataUtil.asDate(data);
    }

    /**
     * Uses the connection Hibernate passes in and leaves it open, since the session owns it.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        try {            

            // Busca o caminho do relatório
            String nomeRelatorio = "VendasComNotaFiscalPorDataInicioFim.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;

            // Le os parâmetros do relatório do sistema -> PARAMETRO_SISTEMA
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Preenche os parâmetros do relatório
            relatorio = caminhoRelatorio + nomeRelatorio;
            // Keys must match the parameters declared in the compiled report.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The Date bounds go under DataFiltroInicial and DataFiltroFinal, and the dd-MM-yyyy
            // text forms go under DT_INICIO and DT_FINAL.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The company trade name is read from global state on each run.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // fillReport loads the .jasper from the path, runs its query through the Hibernate
            // connection with the map, and returns the filled pages in memory.
            JasperPrint jp = net.sf.jasperreports.engine.JasperFillManager.fillReport(relatorio, mapa, conection);

            // The shared viewer's title, label and content are set before the dialog is shown.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas Fechadas com notas fiscais AUTORIZADA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Shows the report path in an error dialog, then rethrows as SQLException with the
            // original exception as its cause, so doWork's caller sees the failure.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Exports to Temp under the application path, as the report file name plus .pdf, for example
     * VendasComNotaFiscalPorDataInicioFim.jasper.pdf, which each export overwrites. The file is
     * then opened.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Exporta para PDF e abre o arquivo automaticamente.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");
            // cmd /c start opens the PDF in the default Windows program without waiting.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Errors are shown and printed, not rethrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Sets the path exportar4PDF uses. A later execute replaces it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
