/*
 * Runs a SQL-backed purchases report filtered by supplier and date range as a Hibernate Work. The
 * caller's JDBC connection reaches execute, which fills ComprasPorFornecedorDataSQL.jasper so that
 * its own query runs with the dates, the supplier name and the supplier id. The filled print is
 * then shown in the shared FormVisualizaRelatorio dialog. Any failure in execute is reported to
 * the user and rethrown as an SQLException that keeps the cause. exportar4PDF separately saves a
 * print to a fixed file under Temp and opens it.
 */
package com.galrinia.relatorio.financeiro;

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

public class RelatorioComprasPorFornecedorEData implements Work {

    /**
     * Template path set during execute and used in error messages. It stays null until execute
     * runs.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;
    /**
     * The supplier name and the id are both passed to the template. Either may be null, because
     * the constructor accepts them as given.
     */
    private String fornecedor;
    private Long idfornecedor;

    public RelatorioComprasPorFornecedorEData(Date dataInicio, Date dataFinal, String fornecedor, Long idfornecedor) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.fornecedor = fornecedor;
        this.idfornecedor = idfornecedor;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            String nomeRelatorio = "ComprasPorFornecedorDataSQL.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Compras por Fornecedor e Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // Each date is passed both as a Date and as a dd-MM-yyyy string, so the template can
            // use either form.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("FORNECEDOR", fornecedor);
            // The id is passed as a Long object, so a null id reaches the template as a null
            // parameter value.
            mapa.put("IDFORNECEDOR", idfornecedor);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            
            // Filling with the connection makes JasperReports run the template's stored query on
            // it. The connection therefore has to remain open until this returns.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Compras por data filtrada e fornecedor");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    /**
     * Saves the print to a fixed file name in the application's Temp folder, so each export
     * replaces the previous file, then opens it through the Windows command shell.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + "ComprasPorFornecedorDataSQL" + ".pdf");
            // The shell is started without waiting, so this method returns while the PDF is
            // opening.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + "ComprasPorFornecedorDataSQL" + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
