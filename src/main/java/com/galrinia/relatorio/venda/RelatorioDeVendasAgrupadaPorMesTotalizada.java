/*
 * Fills and shows the monthly grouped closed-sales report for a LocalDate range, reading the
 * template from the Relatorios/financeiro folder of the application path. execute builds the
 * parameter map: logos, both dates as LocalDate and as java.util.Date, the user, and the company
 * name with and without its CNPJ. It then fills the template over the given JDBC connection and
 * opens the viewer dialog. The progress indicator is closed on both the success and the failure
 * path. exportar4PDF relies on relatorio, set by execute or setRelatorio, to name the PDF it
 * writes to Temp.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioDeVendasAgrupadaPorMesTotalizada implements Work {

    private final LocalDate dataInicio;
    private final LocalDate dataFinal;
    /**
     * Path of the last template used. It is cleared at the start of each execute run and read by
     * exportar4PDF.
     */
    private String relatorio;

    public RelatorioDeVendasAgrupadaPorMesTotalizada(LocalDate dataInicio, LocalDate dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            ProcessandoRotina.exibir();
            // Cleared first, so a failure before the next assignment reports an empty path instead
            // of the previous run's template.
            relatorio = "";
            // These folder names are capitalised differently from the other sales reports
            // ("Relatorios", "financeiro"). On a case-sensitive file system the directories must
            // be named exactly like this.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;

            relatorio = caminhoRelatorio + "RelatorioDeVendasFechadasAgrupadasPorMes.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Each date is passed twice: as LocalDate under the DataFiltro keys and, through
            // DataUtil.asDate, as java.util.Date under the DT_ keys. The template can read
            // whichever type each parameter declares.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DataUtil.asDate(dataInicio));
            mapa.put("DT_FINAL", DataUtil.asDate(dataFinal));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // Joins the trade name and the CNPJ into one string: the name, then ", CNPJ : ", then
            // the CNPJ value.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+", CNPJ : "+FormPrincipal.EMPRESA.getCnpj());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de vendas fechadas - Agrupadas mensalmente com lucratividade");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de vendas fechadas - Agrupadas mensalmente com lucratividade");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Closed before the viewer dialog is opened, and again in the catch, so the indicator
            // is not left on screen whether the fill succeeds or fails.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * replaceFirst with \\.jasper$ removes only a trailing extension, so
     * RelatorioDeVendasFechadasAgrupadasPorMes.jasper becomes
     * Temp/RelatorioDeVendasFechadasAgrupadasPorMes.pdf. A null relatorio makes new File throw
     * inside the try, and that error is reported through the message dialog.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Recuperando e exportando o PDF
            String nomePdf = new File(relatorio).getName().replaceFirst("\\.jasper$", "");
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomePdf + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomePdf + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the template path that exportar4PDF uses to name its PDF.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
