/*
 * Builds and shows a monthly chart of pending payables by cost object for one month and year. It
 * runs as a Hibernate Work on the connection a session passes to execute. execute validates and
 * pads the month, then fills GraficoContasPagarPendentesObjetoDeCustoMensal.jasper from the
 * Relatorios/graficos/financeiro folder with month, year and company branding. It then opens the
 * shared chart viewer. The resolved report path stays in relatorio for exportar4PDF.
 */
package com.galrinia.relatorio.grafico.financeiro.pagar;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoContasPagarPendenteObjetoDeCustoMesAno implements Work {

    private String relatorio;
    private String ano;
    private String mes;

    /**
     * Leaves mes and ano null, and no other member sets them, so execute on such an instance never
     * fills the report.
     */
    public RelatorioGraficoContasPagarPendenteObjetoDeCustoMesAno() {

    }

    public RelatorioGraficoContasPagarPendenteObjetoDeCustoMesAno(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // Both values must be non-blank; if either is null, empty or whitespace, only the message
        // below is shown.
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            // o relatório espera o mês com dois dígitos
            if (mes.length() == 1) {
                // The padded month is stored back in the field: "3" becomes "03", and a later run
                // sees length 2 and leaves it, as it leaves "12". Longer or non-numeric text
                // passes unchanged.
                mes = '0' + mes;
            }
            try {

                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator + "financeiro" + File.separator;

                relatorio = caminhoRelatorio + "GraficoContasPagarPendentesObjetoDeCustoMensal.jasper";

                HashMap mapa = new HashMap();

                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                // Parameters are bound by key name into the report's own query, which runs on the
                // session's connection.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Pagar Pendente - Mensal");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Pagar Pendente - Mensal");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    }

    /**
     * PDF goes to Temp under the application path, named from the file name in relatorio plus ".pdf", and is opened
     * through cmd. Works only on Windows.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The name is the report's file name plus .pdf, e.g.
            // GraficoContasPagarPendentesObjetoDeCustoMensal.jasper.pdf. A null relatorio makes
            // new File throw NullPointerException, which the catch below handles.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // abre o PDF gerado com o programa padrão do Windows
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Export errors stop here, shown and printed; the caller gets no exception.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema"
                    + "\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
