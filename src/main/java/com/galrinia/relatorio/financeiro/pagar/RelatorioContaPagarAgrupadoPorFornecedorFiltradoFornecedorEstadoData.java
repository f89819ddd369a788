/*
 * Builds and shows a Jasper report of accounts payable grouped by supplier, limited to a date
 * range, one supplier id and one state. The class is a Hibernate Work, so execute runs with the
 * JDBC Connection the session hands it. It fills the compiled .jasper file with that connection
 * and a parameter map, then loads the result into the FormVisualizaRelatorio dialog and shows it.
 * execute also stores the report path in relatorio, which exportar4PDF reads to name its PDF, so
 * an export should come after execute.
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

public class RelatorioContaPagarAgrupadoPorFornecedorFiltradoFornecedorEstadoData implements Work {

    /**
     * Full path of the .jasper file. It is null until execute sets it, and it is used both in the
     * error message and to name the exported PDF.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * Supplier id, sent to the report as IDFORNECEDOR; estado is sent as ESTADO.
     */
    private final Long id;
    private final String estado;

    public RelatorioContaPagarAgrupadoPorFornecedorFiltradoFornecedorEstadoData(Date dataInicio,
                                                                                Date dataFinal,
                                                                                Long id,
                                                                                String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.id = id;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            ProcessandoRotina.exibir("Criando relatório....");

            String nomeRelatorio = "RelatorioContaPagarPorEstadoFornecedorAgrupadoPorFornecedor.jasper";

            // With application path P and separator "/", this gives "P/relatorios/financeiro/",
            // and relatorio becomes that plus nomeRelatorio.
            String caminhoRelatorio = PathAplicacao.path()
                    + File.separator + "relatorios"
                    + File.separator + "financeiro"
                    + File.separator;

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // Assigned only after the steps above, so a failure before this line reports the
            // previous value of relatorio, which is null on a first run.
            this.relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The title appends both dates as dd-MM-yyyy, joined by " até ".
            mapa.put("TITULO", "Relatório de Contas a Pagar agrupadas por fornecedor"
                    + " " + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy")
            );
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("ESTADO", estado);
            mapa.put("IDFORNECEDOR", id);

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // JasperReports matches each map key by name to a parameter of the compiled report and
            // runs the report's query on the given connection.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            // frameInterno and lbTituloRelatorio are static fields of the viewer, so they are set
            // on every run before the print is loaded and the dialog is shown.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas a Pagar agrupadas por fornecedor"
                    + " " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas a Pagar agrupadas por fornecedor");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // On any failure the progress indicator is closed and a message is shown. The cause is
            // then rethrown wrapped in SQLException, the only checked type Work.execute may throw.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the given print to the Temp folder under the report file name plus ".pdf", for
     * example "RelatorioContaPagarPorEstadoFornecedorAgrupadoPorFornecedor.jasper.pdf", then opens
     * it through the Windows "cmd /c start" command. Errors are shown and printed, not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // String.valueOf turns a null relatorio into "null", so before execute has run the
            // file is named "null.pdf".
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
     * Replaces the path that exportar4PDF uses for naming; the next execute overwrites it again.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
