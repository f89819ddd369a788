/*
 * Produces the received-accounts report for a date range as a Hibernate Work unit that the session
 * runs with its JDBC connection. The constructor holds the range. execute assembles the template
 * path and a parameter map from the range and FormPrincipal's static company, parameter and user
 * state. It fills the report on the supplied connection and shows it in the shared
 * FormVisualizaRelatorio dialog. exportar4PDF turns an already filled print into a PDF in the Temp
 * folder, named after the template path that execute last saved, and opens it.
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

public class RelatorioContasRecebidasPorData implements Work {

    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * Holds the template path once execute runs; exportar4PDF and the getter read it, and it is
     * null before that.
     */
    private String relatorio;

    public RelatorioContasRecebidasPorData(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // Emptied at the start so an error during this run never reports a previous run's
            // template path.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;
            // Resolves, for example, to <application
            // path>/Relatorios/financeiro/ContasRecebidasPorData.jasper.
            relatorio = caminhoRelatorio + "ContasRecebidasPorData.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The template gets each bound both as a Date and, under DT_INICIO and DT_FINAL, as
            // day-month-year text with hyphens.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());
            // The template's query runs on the connection Hibernate handed in, which stays open.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa,conection);
            // The shared viewer's static title and label are set before the print is loaded, so
            // the dialog shows this report's name.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de contas recebidas por data");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de contas recebidas por data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Closed before the dialog opens; the catch repeats the call, so the indicator is
            // closed on both paths.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Runtime failures are also wrapped, since execute may only declare SQLException; the
            // cause is kept.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the print as <application path>/Temp/ContasRecebidasPorData.jasper.pdf and opens it
     * via the Windows shell. If relatorio is still null, new File throws, and like every error
     * here it is shown and printed rather than thrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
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
