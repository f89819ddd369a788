/*
 * Fills VendasSemNotaFiscalPorDataInicioFim.jasper over the JDBC connection Hibernate passes to
 * execute and shows it in the shared viewer. The constructor moves the end date one day back
 * before it is used in the query filter and the title. execute records the report path in
 * relatorio, and exportar4PDF reuses it to name a PDF under Temp, which it opens through the
 * Windows shell.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVendasSemNotaFiscalPorData  implements Work {

    /**
     * Full .jasper path, set by execute or setRelatorio; exportar4PDF derives the PDF name from
     * it.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    public RelatorioVendasSemNotaFiscalPorData( final Date dataInicio, final Date dataFinal ) {
        this.dataInicio = dataInicio;
        
        this.dataFinal = dataFinal;
        // The end date is converted to LocalDate to subtract one calendar day, so an end on the
        // 10th becomes the 9th; every later use, both filter and title, sees the shifted date.
        LocalDate data = DataUtil.asLocalDate( dataFinal );
        data = data.minusDays(1);
        this.dataFinal = DataUtil.asDate( data );
    }
    
    
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            final String nomeRelatorio = "VendasSemNotaFiscalPorDataInicioFim.jasper";
            final String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda"+ File.separator;
            // Refreshes the report settings before the logo path is read from them.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            // The title's end date is the value after the one-day shift in the constructor.
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // Raw dates for the query filter, while DT_INICIO and DT_FINAL repeat them as
            // dd-MM-yyyy text.
            mapa.put("DataFiltroInicial", dataInicio );
            mapa.put("DataFiltroFinal", dataFinal );
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            
            // The report's own query runs on Hibernate's connection, which stays open for the
            // caller to manage.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas Fechadas SEM notas fiscais AUTORIZADA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }
    
    /**
     * Writes the PDF to <app path>/Temp/<report file name>.pdf and opens it; if execute has not
     * run, String.valueOf yields the text null and the file becomes null.pdf.
     */
    public void exportar4PDF(JasperPrint arquivoExportar ){
    try {
        // Computed once so the export and the open command use the same name.
        final String nomeArquivo = new File(String.valueOf(relatorio)).getName();
        JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf" );
        // Runtime.exec(String) splits on whitespace, so the application path must contain no
        // spaces for start to receive it whole.
        Runtime.getRuntime().exec("cmd /c start "+ PathAplicacao.path() + File.separator + "Temp"+ File.separator + nomeArquivo + ".pdf" );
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
