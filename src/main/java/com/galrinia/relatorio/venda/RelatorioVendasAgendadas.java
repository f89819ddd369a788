/*
 * Implements Hibernate's Work callback, so the caller runs it with a live JDBC connection that the
 * template uses for its own query; no rows are loaded in Java. execute checks that month and year
 * are not blank, left-pads a single-digit day and month, and passes the three joined as the DATA
 * parameter. It then opens the result in the chart viewer dialog. The full template path is kept
 * in relatorio, which exportar4PDF later reads to name its PDF.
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

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioVendasAgendadas implements Work {

    private String relatorio;
    private String mes;
    private String ano;
    private String dia;

    /**
     * Leaves day, month and year null, so execute only shows the invalid month/year message.
     */
    public RelatorioVendasAgendadas() {

    }

    public RelatorioVendasAgendadas(String dia, String mes, String ano) {
        this.dia = dia;
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * Failures after validation show a message and are rethrown as SQLException carrying the
     * template path and the cause, so the code running this Work sees them.
     */
    public void execute(Connection conection) throws SQLException {
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {

            // Padding gives fixed-width text. For example, day "5" and month "3" become "05" and
            // "03", so DATA is "0503" followed by the year text.
            if (mes.length() == 1) {
                mes = "0" + mes;
            }

            if (dia.length() == 1) {
                dia = "0" + dia;
            }

            try {

                ProcessandoRotina.exibir();


                String caminhoRelatorio = PathAplicacao.path() +
                        File.separator + "Relatorios" + File.separator + "venda" + File.separator;

                // Stored in the field rather than in a local, so the error message below and
                // exportar4PDF can use it.
                relatorio = caminhoRelatorio + "VendasAgendadas.jasper";

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("DATA", dia + mes + ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Vendas Agendadas - Dia/Mês/Ano");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Vendas Agendadas  - Dia/Mês/Ano");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
        }
    }

    /**
     * Writes the print to the Temp folder under the application path, named after the template
     * file plus ".pdf" (for example VendasAgendadas.jasper.pdf). It then asks the Windows command
     * shell to open that file. relatorio must already be set by execute or setRelatorio.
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
