/*
 * Fills a compiled JasperReports report of the products sold for one brand in a date range and
 * shows it in the report viewer. Hibernate calls execute with a JDBC connection, and the report
 * runs on that connection using the dates and brand id placed in the parameter map. execute also
 * stores the report path in relatorio. exportar4PDF reads relatorio to name its PDF, so it needs
 * execute or setRelatorio to run first.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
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

public class RelatorioProdutosVendidosPorMarca implements Work{
    
    /**
     * Full path of the .jasper file. It is null until execute or setRelatorio assigns it, and is
     * then used in error messages and as the PDF base name.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    private final ProdutoMarca marca;

    public RelatorioProdutosVendidosPorMarca(Date dataInicio, Date dataFinal,ProdutoMarca marca) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.marca = marca;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        
        try{
           
            // The folder is the application path plus Relatorios and produto, and it ends in a
            // separator so the file name can be appended directly.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" +  File.separator;
            
            relatorio = caminhoRelatorio + "ProdutosVendidosPorMarcaProdutoSQL.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DataFiltroInicial",dataInicio);
            mapa.put("DataFiltroFinal",dataFinal);
            // Besides the Date objects, the report gets text copies of the dates: a date on the
            // 7th of March becomes 07-03 followed by the four-digit year.
            mapa.put("DT_INICIO",DateUtils.format(dataInicio,"dd-MM-yyyy"));
            mapa.put("DT_FINAL",DateUtils.format(dataFinal,"dd-MM-yyyy"));
            // A null marca makes this line throw, and the catch below turns that into an
            // SQLException.
            mapa.put("IDMARCA",marca.getId());
            mapa.put("MARCA",marca.getNome());

            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // The heading joins the trade name and the CNPJ, so a trade name Loja X with CNPJ 123
            // gives Loja X, CNPJ : 123.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() +", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());
            
            // The compiled file is loaded from disk on every call and filled with the Hibernate
            // connection, so no separate connection is opened here.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);  
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de produtos vendidos por Marca");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de produtos vendidos por Marca");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        }catch(Exception e){
            // Any failure, from loading the file to opening the viewer, is shown to the user and
            // then rethrown as an SQLException that keeps the cause. If the path step failed,
            // relatorio still holds null or an earlier path.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
           
    }
    
    public void exportar4PDF(JasperPrint arquivoExportar){
        try{
            // The PDF goes to Temp under the application path, named after the .jasper file:
            // ProdutosVendidosPorMarcaProdutoSQL.jasper becomes
            // ProdutosVendidosPorMarcaProdutoSQL.jasper.pdf. With relatorio null, new File throws
            // and the catch below handles it.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // cmd /c start hands the file to Windows, which opens it with the program associated
            // with PDF files.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        }catch(Exception ex){
            // Export errors are shown and printed but never rethrown, so the caller cannot tell
            // whether the PDF was written.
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
