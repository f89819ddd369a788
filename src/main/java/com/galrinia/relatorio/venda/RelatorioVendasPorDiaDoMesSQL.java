/*
 * Fills the compiled report VendasAgrupadaPorDiaDoMes.jasper for a date range given at
 * construction, using the JDBC connection that Hibernate passes to execute, and shows the result
 * in the shared report viewer dialog. execute builds the report path and refreshes the report
 * settings. It then puts the logo, company name and both dates, as Date objects and as dd-MM-yyyy
 * text, into the parameter map before filling and displaying. It also keeps the full report path
 * in relatorio, which exportar4PDF later reuses to name the PDF, so execute should run before an
 * export.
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
 * Implements Hibernate's Work, so a Session.doWork call supplies the connection the report's query
 * runs on.
 */
public class RelatorioVendasPorDiaDoMesSQL implements Work {

    /**
     * Full path of the .jasper file; it stays null until execute runs or setRelatorio is called.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    public RelatorioVendasPorDiaDoMesSQL( final Date dataInicio, final Date dataFinal ) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }
    
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            final String nomeRelatorio = "VendasAgrupadaPorDiaDoMes.jasper";
            // Reports sit under <app path>/relatorios/venda/, and the trailing separator lets the
            // file name be appended directly.
            final String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda"+ File.separator;
            // Reloads the report settings before the logo path is read from them two lines below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("TITULO", "Relatório de Vendas por Dia do Mês por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The raw Date objects are the query filter parameters, while DT_INICIO and DT_FINAL
            // carry the same dates as dd-MM-yyyy text for display.
            mapa.put("DataFiltroInicial", dataInicio );
            mapa.put("DataFiltroFinal", dataFinal );
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            
            // The report runs its own query on the connection Hibernate supplied; nothing here
            // closes that connection.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Relatório de Vendas por Dia do Mês");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }
    
    /**
     * Writes the filled report to <app path>/Temp/<report file name>.pdf and opens it with the
     * Windows shell start command; String.valueOf turns a null relatorio into the text null, so
     * before execute the file is named null.pdf.
     */
    public void exportar4PDF(JasperPrint arquivoExportar ){
    try {
        JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf" );
        // Runtime.exec(String) splits the command on whitespace, so the path must contain no
        // spaces to reach start as a single argument.
        Runtime.getRuntime().exec("cmd /c start "+ PathAplicacao.path() + File.separator + "Temp"+ File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf" );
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
