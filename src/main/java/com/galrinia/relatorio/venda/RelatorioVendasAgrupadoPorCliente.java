/*
 * Fills a template that groups sales by client over a date range, running its query through the
 * JDBC connection that Hibernate hands to this Work. The two dates reach the template both as Date
 * parameters for the query and as dd-MM-yyyy text in the title. Header values come from the shared
 * FormPrincipal state, and the result opens in the shared report viewer. exportar4PDF writes the
 * filled print to the Temp folder and opens it, naming the file from relatorio.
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

public class RelatorioVendasAgrupadoPorCliente implements Work {

    private String relatorio;
    /**
     * Both dates are final and fixed at construction, so every call to execute uses the same
     * range.
     */
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioVendasAgrupadoPorCliente(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection)
            throws SQLException {

        try {

            String nomeRelatorio =
                    "RelatorioVendasAgrupadoPorCliente" + ".jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
            // Called before getRelatorioPathLogo is read below from the same shared object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // DateUtils formats both ends day first with dashes for display only; the raw Date
            // objects go separately as DT_INICIO and DT_FINAL for the query.
            mapa.put("TITULO", "Relatório de Vendas agrupadas por cliente  "
                    + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até "
                    + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint jp =
                    JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "
                    + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas agrupadas por cliente");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The user sees the exception message, while the rethrown SQLException carries the
            // template path and the cause for the code running this Work.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "
                    + e.getMessage());

            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The output name is the template file name plus ".pdf", for example
            // RelatorioVendasAgrupadoPorCliente.jasper.pdf. relatorio must be set by execute or
            // setRelatorio first.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // Under cmd /c, start hands the file to the program Windows associates with it, and
            // exec returns without waiting for that program.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe",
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
