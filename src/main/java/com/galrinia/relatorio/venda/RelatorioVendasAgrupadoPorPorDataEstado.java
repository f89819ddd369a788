/*
 * Builds and shows the sales report grouped by customer for a date range and a state, with no
 * customer filter. As a Hibernate Work, execute gets the session's JDBC connection and finds the
 * compiled report under relatorios/venda. It fills the report with the dates, state, logos and the
 * user's name, then opens it in the shared report viewer. The report path is kept in relatorio so
 * that exportar4PDF can name its PDF.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import static javax.swing.JOptionPane.ERROR_MESSAGE;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVendasAgrupadoPorPorDataEstado implements Work {

    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * State filter, sent as ESTADO exactly as given. No empty or null check is done here.
     */
    private final String estado;

    public RelatorioVendasAgrupadoPorPorDataEstado(Date dataInicio, Date dataFinal, String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir("Criando relatório....");

            // This is a different compiled file from the per-customer variant, and the map below
            // carries no IDCLIENTE key.
            String nomeRelatorio = "RelatorioVendasAgrupadoPorClientePorDataEstado.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();


            // Assigned before filling, so the error message in the catch can name the file.
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Vendas agrupadas por cliente " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DT_INICIO", this.dataInicio);
            mapa.put("DT_FINAL", this.dataFinal);
            mapa.put("ESTADO", estado);
            // USUARIO is the authenticated employee's trade name, while the window title below
            // uses the login name.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Loads the .jasper from the path and runs its query on the Hibernate connection with
            // the map as parameters. The result is held in memory.
            JasperPrint jp = net.sf.jasperreports.engine.JasperFillManager.fillReport(relatorio, mapa, conection);

            // Title, label and content of the shared viewer are all set before the dialog opens.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Vendas agrupadas por cliete " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas agrupadas por cliente");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // On any failure, the progress display opened at the start is closed and the exception
            // text is shown. The error is then rethrown as SQLException with the original cause
            // attached.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * The PDF path is built once and used both to write and to open the file, so the two always
     * agree. It resolves to Temp/RelatorioVendasAgrupadoPorClientePorDataEstado.jasper.pdf under
     * the application path, and each export overwrites it.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Exporta para PDF e abre o arquivo automaticamente.
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf";
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
            // Launches cmd /c start without waiting for it. A launch failure lands in the catch
            // below.
            Runtime.getRuntime().exec("cmd /c start " + arquivoPdf);
        } catch (Exception ex) {
            // Export errors are reported to the user and the console only; they do not reach the
            // caller.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the path exportar4PDF uses until the next execute replaces it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
