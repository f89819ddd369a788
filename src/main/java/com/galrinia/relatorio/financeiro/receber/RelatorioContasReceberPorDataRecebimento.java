/*
 * Fills and shows the accounts-receivable report for a receipt-date range, run by Hibernate as a
 * Work unit with the session's JDBC connection. The constructor stores the two dates. execute
 * finds the .jasper template and builds the parameter map from those dates and from
 * FormPrincipal's static company, parameter and user objects. It fills the report on that
 * connection and loads it into the shared FormVisualizaRelatorio dialog. exportar4PDF reuses the
 * template path saved by execute to name the PDF it writes to the Temp folder and opens.
 */
package com.galrinia.relatorio.financeiro.receber;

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

public class RelatorioContasReceberPorDataRecebimento implements Work {

    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * Set by execute to the template path and reused by exportar4PDF; the setter can replace it
     * before an export.
     */
    private String relatorio;

    public RelatorioContasReceberPorDataRecebimento(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // Reset so the catch reports this run's path, or an empty string if the failure comes
            // before the path is built.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;
            // For example, <application
            // path>/Relatorios/financeiro/ContaReceberPorDataRecebimento.jasper.
            relatorio = caminhoRelatorio + "ContaReceberPorDataRecebimento.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Dates go in unchanged here and as dd-MM-yyyy text under DT_INICIO and DT_FINAL, so
            // the template receives both forms.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // The company line reads, for example, "<trade name>, CNPJ : <number>".
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());
            // Executes the template's query on the connection supplied by Hibernate; the
            // connection is left open.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa,conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de contas a receber por data de recebimento");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de contas a receber por data de recebimento");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The progress indicator is closed before the dialog opens, and the catch closes it
            // too, so it is closed on success and on failure.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Wraps the failure, runtime ones included, in SQLException so it fits the declared
            // signature of execute.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // String.valueOf makes a null path the text "null", so an export before execute
            // produces null.pdf instead of throwing. After execute the name is
            // ContaReceberPorDataRecebimento.jasper.
            String nomeArquivo = new File(String.valueOf(relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // Opens the written PDF through the Windows command shell; a failure here is shown in
            // a dialog and printed, not thrown.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
