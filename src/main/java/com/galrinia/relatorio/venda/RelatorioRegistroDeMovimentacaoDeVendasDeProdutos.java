/*
 * Fills the report of product sales between two dates, with a product code and description, and
 * shows it in the report viewer. Hibernate calls execute with a JDBC connection. execute reloads
 * the report settings, builds a parameter map with the dates as Date objects and as dd-MM-yyyy
 * text, and fills the report on that connection. The report path stays in relatorio, where
 * exportar4PDF reads it, so exportar4PDF needs execute or setRelatorio to have run first.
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

public class RelatorioRegistroDeMovimentacaoDeVendasDeProdutos implements Work{
    
    /**
     * Path of the .jasper file, assigned in execute or through setRelatorio and read by
     * exportar4PDF and the error message.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;
    /**
     * The product code and description are stored as given and passed unchanged to the report.
     */
    private String codigoProduto;
    private String descricaoProduto;
    
    public RelatorioRegistroDeMovimentacaoDeVendasDeProdutos(Date dataInicio, Date dataFinal,String codigoProduto,String descricaoProduto) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;

        this.codigoProduto = codigoProduto;
        this.descricaoProduto = descricaoProduto;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        
        try{
           
            // The report file is RegistroDeVendaDeProdutoPorDataSQL.jasper under relatorios and
            // produto below the application path.
            String nomeRelatorio = "RegistroDeVendaDeProdutoPorDataSQL.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" +  File.separator; 
            
            // Report settings are reread before the logo path is taken from the same object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            // The title embeds both dates as dd-MM-yyyy, the end date as chosen.
            mapa.put("TITULO", "Relatório de vendas de produtos por data de início e fim" 
                            + " DATA " + DateUtils.format(dataInicio,"dd-MM-yyyy") + " até " 
                            + DateUtils.format(dataFinal,"dd-MM-yyyy"));
            
            // The raw dates go to the report as Date objects, next to the text copies on the
            // following lines.
            mapa.put("DataFiltroInicial",dataInicio);
            mapa.put("DataFiltroFinal",dataFinal);
            // For a start on the 7th of March, DT_INICIO reads 07-03 followed by the four-digit
            // year, the same text as in the title.
            mapa.put("DT_INICIO",DateUtils.format(dataInicio,"dd-MM-yyyy"));
            mapa.put("DT_FINAL",DateUtils.format(dataFinal,"dd-MM-yyyy"));
                       
            // Only the trade name is passed as NOME_EMPRESA here, with no CNPJ.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            
            // Code and description are passed without any check for null or empty values.
            mapa.put("CODIGO_PRODUTO", codigoProduto);
            mapa.put("DESCRICAO_PRODUTO", descricaoProduto);
            
            // The report's query runs on the connection Hibernate passed to execute.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);  
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The viewer title names the authenticated user, and the label below holds the fixed
            // report title without the dates.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de vendas de produtos por data de início e fim");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            
            ChamarDialog.chamar(janela, true);

        }catch(Exception e){
            // Any exception is shown and then rethrown as an SQLException with the cause attached.
            // relatorio may still be null if the path step failed.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
           
    }
    
    public void exportar4PDF(JasperPrint arquivoExportar){
        try{
            // The PDF lands in Temp under the application path as
            // RegistroDeVendaDeProdutoPorDataSQL.jasper.pdf. A null relatorio throws in new File
            // and goes to the catch.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // cmd /c start asks Windows to open the new PDF with its associated program.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        }catch(Exception ex){
            // Export failures are shown and printed, never rethrown, so the caller continues
            // normally.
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
