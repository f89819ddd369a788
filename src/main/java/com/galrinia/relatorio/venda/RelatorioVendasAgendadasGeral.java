/*
 * Fills a fixed scheduled-sales template over the JDBC connection that Hibernate passes to this
 * Work, with no filter parameters, and shows it in the chart viewer dialog. The template path is
 * recorded in relatorio for the error message and for exportar4PDF, which writes the PDF to the
 * Temp folder and opens it.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVendasAgendadasGeral implements Work {

    private String relatorio;


    public RelatorioVendasAgendadasGeral() {

    }


    /**
     * No input is checked, so every call fills the template with only the header parameters. Any
     * failure is shown to the user and rethrown as SQLException carrying the path and the cause.
     */
    public void execute(Connection conection) throws SQLException {

        try {

            ProcessandoRotina.exibir();


            String caminhoRelatorio = PathAplicacao.path() +
                    File.separator + "Relatorios" + File.separator + "venda" + File.separator;

            relatorio = caminhoRelatorio + "VendasAgendadasGeral.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The suffix is appended to the company name itself, so both reach the template as a
            // single NOME_EMPRESA value.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Agendamentos ");
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("Vendas Agendadas - Geral");
            FormVisualizaGrafico.lbTituloRelatorio.setText("Vendas Agendadas  - Geral");
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    /**
     * Names the file after the template (for example VendasAgendadasGeral.jasper.pdf under Temp)
     * and opens it through the Windows command shell. relatorio must be set first by execute or
     * setRelatorio.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar,
                    PathAplicacao.path() +
                            File.separator +
                            "Temp" +
                            File.separator +
                            new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " +
                    PathAplicacao.path() +
                    File.separator +
                    "Temp" +
                    File.separator +
                    new File(relatorio).getName() +
                    ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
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
