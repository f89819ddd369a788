/*
 * Builds and shows a Jasper report of accounts payable grouped by supplier for a date range and
 * one state. execute, called with a JDBC Connection as a Hibernate Work, fills the compiled report
 * with that connection and a parameter map, then hands the print to the FormVisualizaRelatorio
 * dialog. It also records the report path in relatorio, the value exportar4PDF uses to build the
 * PDF file name, so exporting relies on a prior execute.
 */
package com.galrinia.relatorio.financeiro.pagar;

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
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioContaPagarAgrupadoPorFornecedorFiltradorEstadoData implements Work {

    /**
     * Full .jasper path. It is null before execute and is reused for the exception text and the
     * exported file name.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * State filter, passed to the report unchanged as the ESTADO parameter.
     */
    private final String estado;

    public RelatorioContaPagarAgrupadoPorFornecedorFiltradorEstadoData(Date dataInicio,
                                                                       Date dataFinal,
                                                                       String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            ProcessandoRotina.exibir("Criando relatório....");

            String nomeRelatorio = "RelatorioContaPagarPorEstadoAgrupadoPorFornecedor.jasper";

            // Given application path P and "/" as separator, the result is
            // "P/relatorios/financeiro/".
            String caminhoRelatorio = PathAplicacao.path()
                    + File.separator + "relatorios"
                    + File.separator + "financeiro"
                    + File.separator;

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // A failure before this assignment reports whatever relatorio held before, null on the
            // first call.
            this.relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The dates appear in the title formatted as dd-MM-yyyy with " até " between them.
            mapa.put("TITULO", "Relatório de Contas a Pagar agrupadas por fornecedor"
                    + " " + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy")
            );
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("ESTADO", estado);

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The report's query runs on the supplied connection, with parameters bound by their
            // map key names.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            // These static viewer fields are shared state, so they are reset with this report's
            // title on every run.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas a Pagar agrupadas por fornecedor"
                    + " " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas a Pagar agrupadas por fornecedor");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Any exception closes the progress indicator and shows a message, then is rethrown as
            // SQLException carrying the report path and the original cause.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Exports the print to Temp as the report file name plus ".pdf", for example
     * "RelatorioContaPagarPorEstadoAgrupadoPorFornecedor.jasper.pdf", and opens it with the
     * Windows "cmd /c start" command. Errors are shown and printed, never propagated.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // When relatorio is null, String.valueOf yields "null", so the file becomes
            // "null.pdf".
            JasperExportManager
                    .exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(this.relatorio)).getName() + ".pdf");

            //Abre o PDF salvo na pasta Temp
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp"
                    + File.separator + new File(String.valueOf(this.relatorio)).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Sets the path that exportar4PDF names its output after, until the next execute replaces it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
