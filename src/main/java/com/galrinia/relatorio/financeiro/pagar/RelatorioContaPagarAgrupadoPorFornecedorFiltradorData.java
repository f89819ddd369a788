/*
 * Builds and shows a Jasper report of accounts payable grouped by supplier, filtered only by a
 * start and end date. As a Hibernate Work, execute receives a JDBC Connection, fills the compiled
 * report with it and a parameter map, and displays the print in the FormVisualizaRelatorio dialog.
 * The path chosen in execute is kept in relatorio, and exportar4PDF derives the PDF name from it,
 * so export depends on execute having run first.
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

public class RelatorioContaPagarAgrupadoPorFornecedorFiltradorData implements Work {

    /**
     * Path of the .jasper file. It stays null until execute assigns it and also appears in the
     * wrapped exception message.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioContaPagarAgrupadoPorFornecedorFiltradorData(Date dataInicio,
                                                                 Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            ProcessandoRotina.exibir("Criando relatório....");

            String nomeRelatorio = "RelatorioContaPagarAgrupadoPorFornecedor.jasper";

            // For application path P with "/" as separator, this yields
            // "P/relatorios/financeiro/".
            String caminhoRelatorio = PathAplicacao.path()
                    + File.separator + "relatorios"
                    + File.separator + "financeiro"
                    + File.separator;

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // Set after lerParametrosRelatorio, so an error raised earlier leaves the old value,
            // or null, in the exception message.
            this.relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Only the title shows the dates as text; DT_INICIO and DT_FINAL pass the Date objects
            // themselves to the report.
            mapa.put("TITULO", "Relatório de Contas a Pagar agrupadas por fornecedor"
                    + " " + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy")
            );
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Map keys must match the report's parameter names, and the report's query runs on the
            // connection passed in.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            // The static title and label of the shared viewer are overwritten here on every run.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas a Pagar agrupadas por fornecedor"
                    + " " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas a Pagar agrupadas por fornecedor");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Closes the progress indicator and informs the user, then rethrows as SQLException so
            // the caller of the Work sees the failure with its cause.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Saves the print as a PDF in Temp named after the report file, for example
     * "RelatorioContaPagarAgrupadoPorFornecedor.jasper.pdf", then asks the Windows shell to open
     * it. Failures are only shown and printed.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // A null relatorio becomes the text "null" through String.valueOf, giving "null.pdf".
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
     * Changes the name exportar4PDF will use until execute runs again.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
