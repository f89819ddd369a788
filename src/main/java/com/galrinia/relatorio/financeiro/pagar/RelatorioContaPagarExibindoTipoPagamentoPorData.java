/*
 * Builds and shows a Jasper report of accounts payable that shows the payment type, for a start
 * and end date. Run as a Hibernate Work, execute fills the compiled report with the given JDBC
 * Connection and a parameter map. Unlike the grouped reports it also sends the company name, and
 * it passes each date twice under two parameter names. The result is shown in the
 * FormVisualizaRelatorio dialog. The report path is kept in relatorio, which exportar4PDF uses to
 * name the PDF, so exporting follows execute.
 */
package com.galrinia.relatorio.financeiro.pagar;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtilERP;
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

public class RelatorioContaPagarExibindoTipoPagamentoPorData implements Work {

    /**
     * Path of the .jasper file. It is null until execute runs and is reused in the error text and
     * the PDF name.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioContaPagarExibindoTipoPagamentoPorData(Date dataInicio,
                                                           Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            ProcessandoRotina.exibir("Criando relatório....");

            String nomeRelatorio = "ContasPagarExibindoTipoPagamentoPorDataSQL.jasper";

            String caminhoRelatorio = PathAplicacao.path()
                    + File.separator + "relatorios"
                    + File.separator + "financeiro"
                    + File.separator;

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            this.relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Company name for the report header, read from the same static EMPRESA object that
            // supplies the logo mark.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("TITULO", "Relatório de Contas a Pagar exibindo tipo de pagamento"
                    + " " + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy")
            );

            // The raw Date objects go under DataFiltroInicial and DataFiltroFinal, while DT_INICIO
            // and DT_FINAL receive the same dates after DataUtilERP.asDate, so the report can read
            // whichever form its parameters declare.
            mapa.put("DataFiltroInicial",dataInicio);
            mapa.put("DataFiltroFinal",dataFinal);

            mapa.put("DT_INICIO", DataUtilERP.asDate(dataInicio));
            mapa.put("DT_FINAL", DataUtilERP.asDate(dataFinal));

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Parameters are bound by key name to the compiled report, whose query runs on the
            // supplied connection.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            // The viewer's static title and label are overwritten on every run; the label text
            // here ends with a trailing space.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas a Pagar exibindo tipo de pagamento"
                    + " " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas a Pagar exibindo tipo de pagamento ");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Closes the progress indicator and shows the message first, then rethrows as
            // SQLException with the report path and the original cause.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Saves the print to Temp as the report file name plus ".pdf", for example
     * "ContasPagarExibindoTipoPagamentoPorDataSQL.jasper.pdf", and opens it with the Windows
     * shell. Errors are shown and printed, not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // The name is computed once and reused for both the export and the open command. If
            // relatorio is null, nomeArquivo is null and string concatenation produces "null.pdf".
            String nomeArquivo = this.relatorio == null ? null : new File(this.relatorio).getName();

            JasperExportManager
                    .exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");

            //Abre o PDF salvo na pasta Temp
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp"
                    + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the path used to name the export; a later execute sets it again.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
