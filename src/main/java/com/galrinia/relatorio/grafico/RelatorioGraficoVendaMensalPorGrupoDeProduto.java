/*
 * Fills the monthly sales-by-product-group chart for a chosen month and year and opens it in the
 * shared chart viewer. It is a Hibernate Work, so execute runs on the connection the session lends
 * it. execute validates the period, zero-pads the month and records the template path in
 * relatorio. It then passes logo, company and period parameters to JasperFillManager and loads the
 * result into FormVisualizaGrafico. exportar4PDF later reuses relatorio to name the PDF it writes
 * to Temp and opens.
 */
package com.galrinia.relatorio.grafico;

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
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaMensalPorGrupoDeProduto implements Work {

    /**
     * Absolute path of GraficoVendaMensalPorGrupo.jasper once execute has run; it is null before
     * that unless setRelatorio was called.
     */
    private String relatorio;
    /**
     * Replaced by its padded form inside execute, e.g. "9" stays "09" afterwards.
     */
    private String mes;
    private String ano;

    /**
     * With mes and ano left null, execute can only show the invalid month/year message.
     */
    public RelatorioGraficoVendaMensalPorGrupoDeProduto() {
    }

    public RelatorioGraficoVendaMensalPorGrupoDeProduto(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * fillReport runs the template's query on this connection, so the connection must be open for
     * the whole fill.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        // Null, empty and whitespace-only values fail this check; a value such as "13" still
        // passes.
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            ProcessandoRotina.exibir();
            // A one-character month gets a leading zero, so the template and the title always
            // receive two digits for months 1 to 9.
            if (mes.length() == 1) {
                mes = "0" + mes;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                // Template lives under the application path in Relatorios/graficos.
                relatorio = (caminhoRelatorio + "GraficoVendaMensalPorGrupo.jasper");

                // The raw Map holds the parameters matched by name in the template: the two logos,
                // MES, ANO and the header text.
                Map mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // E.g. month "4" gives a header ending "Gráfico Mês 04 Ano " followed by ano.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                // The viewer's static frame title and label are set first, then the filled print
                // is loaded and the dialog is shown.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Grupos");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Lucro de Vendas Mensal por Grupos");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                // Any exception becomes an SQLException carrying the template path and the
                // original cause, after the user has seen the same text.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            // Plain-text message here; invalid input is not thrown to the caller.
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
        }
    }

    /**
     * Exports the print to Temp/<template file name>.pdf, e.g.
     * GraficoVendaMensalPorGrupo.jasper.pdf, then opens it through the Windows start command.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // With relatorio still null, new File throws NullPointerException, which the catch
            // below turns into the error message.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Errors end here as a message and console output; the caller is not notified.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    } 

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the path used for the PDF name until the next valid execute resets it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
