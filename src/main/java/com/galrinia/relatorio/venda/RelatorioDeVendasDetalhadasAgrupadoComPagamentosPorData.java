/*
 * Fills and shows the detailed sales report with payments for a date range, using the template in
 * relatorios/venda under the application path. execute reloads the report parameters, builds a map
 * with logos, a dated title, the dates, the user and the company name, fills the template over the
 * JDBC connection Hibernate provides, and hands the print to the viewer dialog. Every failure is
 * shown to the user and rethrown as SQLException. exportar4PDF and its helper caminhoPdf turn the
 * stored template path into a PDF path in Temp, then write the print there and open it.
 */
package com.galrinia.relatorio.venda;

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

public class RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData implements Work {

    /**
     * Template path set by execute or setRelatorio. caminhoPdf derives the PDF file name from it.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            ProcessandoRotina.exibir("Exibindo relatório...");
            String nomeRelatorio = "RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
            // Runs before the logo path is read, so the LOGO parameter sees whatever this loads
            // into PARAMETRO_SISTEMA.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Both dates are formatted day-month-year with dashes and placed after the fixed title
            // text.
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Data "+DateUtils.format(dataInicio, "dd-MM-yyyy")+" até "+DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Empresa
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // Fills the template over the connection passed to execute, which has to remain open
            // until the fill completes.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // These are static viewer fields, so the texts set here replace those from the
            // previous report.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas Fechadas por cliente e Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório");
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * caminhoPdf is called twice, and both calls give the same path because relatorio does not
     * change between them. The file written is therefore the file opened.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Recuperando e exportando o PDF
            JasperExportManager.exportReportToPdfFile(arquivoExportar, caminhoPdf());
            Runtime.getRuntime().exec("cmd /c start " + caminhoPdf());
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Builds the PDF path from the file name of relatorio. For example,
     * .../relatorios/venda/RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData.jasper gives
     * Temp/RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData.pdf. A name without .jasper is
     * kept whole, and a null relatorio leaves nome null, which concatenation turns into
     * Temp/null.pdf.
     */
    private String caminhoPdf() {
        String nome = relatorio == null ? null : new File(relatorio).getName();
        if (nome != null && nome.endsWith(".jasper")) {
            nome = nome.substring(0, nome.length() - ".jasper".length());
        }
        return PathAplicacao.path() + File.separator + "Temp" + File.separator + nome + ".pdf";
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Changes the template path that caminhoPdf uses, without running execute.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
