/*
 * Fills VendasAgrupadaPorDiaEMes.jasper for a date range given at construction, using the JDBC
 * connection Hibernate passes to execute, and opens the result in the shared report viewer.
 * execute assembles the report path, reloads the report settings, and fills a parameter map with
 * logo, company name, a title and the two dates in raw and dd-MM-yyyy form. The full path is kept
 * in relatorio, and exportar4PDF uses it to name a PDF under Temp, which it then opens through the
 * Windows shell.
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
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

/**
 * A Work implementation, run through Session.doWork so that Hibernate provides the connection.
 */
public class RelatorioVendasPorDiaEMesSQL implements Work {

    /**
     * Path of the filled .jasper; null until execute or setRelatorio sets it.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    public RelatorioVendasPorDiaEMesSQL( final Date dataInicio, final Date dataFinal ) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }
    
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            final String nomeRelatorio = "VendasAgrupadaPorDiaEMes.jasper";
            final String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda"+ File.separator;
            // Must come before getRelatorioPathLogo so the logo path reflects freshly read
            // settings.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("TITULO", "Relatório de Vendas por Dia e Mês por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // Date objects for the report query's filter, while DT_INICIO and DT_FINAL hold the
            // same values as text for display.
            mapa.put("DataFiltroInicial", dataInicio );
            mapa.put("DataFiltroFinal", dataFinal );
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            
            // Runs the query inside the .jasper on Hibernate's connection, whose lifetime stays
            // with the caller.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Relatório de Vendas por Dia e Mês");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }
    
    /**
     * Exports the report to PDF in the application's Temp folder, named after the .jasper file
     * plus .pdf, and opens it with the default Windows program.
     */
    public void exportar4PDF(JasperPrint arquivoExportar ){
    try {
        // Computed once so that the written file and the opened file are always the same path.
        final String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf";
        JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf );
        // The array form passes each piece as its own argument, so spaces in the path survive; the
        // empty quoted argument fills the window-title slot of start, so the quoted path is not
        // taken as the title.
        Runtime.getRuntime().exec(new String[]{ "cmd", "/c", "start", "\"\"", arquivoPdf } );
    } catch (Exception ex) {
        MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe",0 );
        System.out.println(ex.getMessage());
    }
}

    /**
     * @return the relatorio
     */
    public String getRelatorio() {
        return relatorio;
    }

    /**
     * @param relatorio the relatorio to set
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
