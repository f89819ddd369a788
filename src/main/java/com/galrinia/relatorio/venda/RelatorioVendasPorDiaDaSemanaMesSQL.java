/*
 * Fills and displays a Jasper report of sales grouped by day of the week within a date range, run
 * as a Hibernate Work on the session's connection. The constructor stores the two dates. execute
 * resolves the report path, reloads the report settings, puts the dates and the company branding
 * into the parameter map, fills the report and opens it in the shared report viewer. The path kept
 * in relatorio is read by exportar4PDF, so an export only works after execute or setRelatorio.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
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

public class RelatorioVendasPorDiaDaSemanaMesSQL implements Work {

    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    /**
     * The dates are stored as given, and execute formats them and passes them straight to the
     * report.
     */
    public RelatorioVendasPorDiaDaSemanaMesSQL(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            String nomeRelatorio = "VendasAgrupadaPorDiaDaSemana.jasper";

            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "venda" + File.separator;
            // Reloads the report settings so that the logo path read below reflects them.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // DateUtils formats both ends as dd-MM-yyyy, with a two-digit day and month and a
            // four-digit year, inside the title text.
            mapa.put("TITULO", "Relatório de Vendas por Dia da Semana por Data "
                    + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // Each date goes in both as a Date and as a formatted string. Jasper binds map keys by
            // name to the parameters the .jasper file declares.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // Fills the report by running its query on the connection supplied by doWork.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            // The static title and label of the shared viewer must be set before chamarRelatorio
            // receives the print and the dialog opens.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Relatório de Vendas por Dia da Semana");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // relatorio is null in this message when the failure happened before it was assigned.
            // The SQLException keeps the original cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao "
                    + "processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Exports to the Temp folder as the report file name plus .pdf, for example
     * VendasAgrupadaPorDiaDaSemana.jasper.pdf, then opens the file with cmd start. A null
     * relatorio or a failed export only shows and prints the error.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().
                    exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe",
                    JOptionPane.ERROR_MESSAGE);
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
