/*
 * Fills a compiled JasperReports report of products sold within a date range, restricted to one
 * brand and one product location, and shows it in the report viewer. Hibernate calls execute with
 * a JDBC connection, and both entities supply an id for filtering and a name for display through
 * the parameter map. execute records the report path in relatorio. exportar4PDF builds its PDF
 * name from relatorio, so execute or setRelatorio must run before it.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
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

public class RelatorioProdutosVendidosPorMarcaLocalizacao implements Work{
    
    /**
     * Holds the path of the last report filled, or the value given to setRelatorio. It stays null
     * before either call.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    private final ProdutoMarca marca;
    private final ProdutoLocalizacao localizacao;

    public RelatorioProdutosVendidosPorMarcaLocalizacao(Date dataInicio, Date dataFinal,ProdutoMarca marca, ProdutoLocalizacao localizacao) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.marca = marca;
        this.localizacao = localizacao;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        
        try{
           
            // The folder is the application path plus Relatorios and produto, with a trailing
            // separator before the file name is appended.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" +  File.separator;
            
            relatorio = caminhoRelatorio + "ProdutosVendidosPorMarcaLocalizacaoProdutoSQL.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DataFiltroInicial",dataInicio);
            mapa.put("DataFiltroFinal",dataFinal);
            // The dates also go to the report as dd-MM-yyyy text, so the 7th of March gives 07-03
            // followed by the year.
            mapa.put("DT_INICIO",DateUtils.format(dataInicio,"dd-MM-yyyy"));
            mapa.put("DT_FINAL",DateUtils.format(dataFinal,"dd-MM-yyyy"));
            // marca and localizacao are used without a null check. A null here throws, and the
            // catch turns it into an SQLException.
            mapa.put("IDMARCA",marca.getId());
            mapa.put("MARCA",marca.getNome());
            // The location id is passed for filtering, and its name is passed alongside it for
            // display, as is done for the brand.
            mapa.put("IDLOCALIZACAO",localizacao.getId());
            mapa.put("LOCALIZACAO",localizacao.getNome());

            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // The trade name is followed by ", CNPJ : " and the CNPJ, so Loja X with 123 reads
            // Loja X, CNPJ : 123.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() +", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());
            
            // Filling runs the report's query on the connection Hibernate handed to execute.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);  
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The viewer's frame title and label both get the same fixed text for this report.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de produtos vendidos por Marca - Localização");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de produtos vendidos por Marca - Localização");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        }catch(Exception e){
            // Every exception is shown and then rethrown as an SQLException with the original as
            // its cause. The path in the message may be null if the failure came before relatorio
            // was set.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
           
    }
    
    public void exportar4PDF(JasperPrint arquivoExportar){
        try{
            // The output file is Temp under the application path, named after the .jasper file
            // with .pdf added, for example
            // ProdutosVendidosPorMarcaLocalizacaoProdutoSQL.jasper.pdf.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // The exported file is opened through cmd /c start, which uses the Windows file
            // association for PDF.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        }catch(Exception ex){
            // Failures are shown in a dialog and printed to standard output, and the method
            // returns normally.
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
