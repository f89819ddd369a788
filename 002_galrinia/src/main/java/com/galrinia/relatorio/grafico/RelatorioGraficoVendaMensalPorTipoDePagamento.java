/*
 * Fills and shows a sales chart grouped by payment type, either for one month and year or for a
 * start and end date range. The constructor picks the mode: the two-string one sets month and
 * year, the two-date one sets the dates and turns on date mode, and the empty one leaves month and
 * year null. Hibernate hands execute a JDBC connection, which the report uses for its own query.
 * execute also stores the report path that exportar4PDF later reads to name the PDF.
 */
package com.galrinia.relatorio.grafico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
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

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaMensalPorTipoDePagamento implements Work {

    private String relatorio;  
    private String mes;
    private String ano;  
    private Date inicio;
    private Date fim;
    /**
     * Selects date mode; it stays false unless the date-range constructor runs, so the month/year
     * check applies in every other case.
     */
    private boolean porData = false;
  
   
    public RelatorioGraficoVendaMensalPorTipoDePagamento() {     
    }
   
    public RelatorioGraficoVendaMensalPorTipoDePagamento(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    } 
    
    public RelatorioGraficoVendaMensalPorTipoDePagamento(Date inicio, Date fim) {
        this.inicio = inicio;
        this.fim = fim;
        this.porData = true;
    }
    
    @Override
    public void execute(Connection conection) throws SQLException {
      
        // In month mode, a null, empty or whitespace month or year only shows a warning and
        // returns without throwing, so the caller sees no failure.
        if(!porData && (!StringUtils.isNotBlank(mes) || !StringUtils.isNotBlank(ano))){
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
            return;
        }

        // Pads a one-digit month, so "3" becomes "03"; the field itself changes, so later calls
        // reuse the padded value.
        if(!porData && mes.length() == 1){
            mes = "0"+mes;
        }

        try {       
     
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;            
           
            relatorio = caminhoRelatorio + (porData ? "GraficoVendaPorDataPorTipoPagamento.jasper" : 
                    "GraficoVendaMensalPorTipoPagamento.jasper"); 
                               
            HashMap mapa = new HashMap();
            // Date mode sends each date both as dd-MM-yyyy text and as a Date object, with the
            // plain trade name; month mode appends month and year to the trade name instead.
            if(this.porData){
                mapa.put("INICIO", DateUtils.format(inicio,"dd-MM-yyyy"));
                mapa.put("FIM", DateUtils.format(fim,"dd-MM-yyyy"));
                mapa.put("DT_INICIO", inicio);
                mapa.put("DT_FIM", fim);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            }else{
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()  + " Gráfico Mês "+ mes + " Ano "+ ano  );
            }
            
         
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);    
            
          
        } catch (Exception e) {
           MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio );
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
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
    
    /**
     * Writes the PDF to the Temp folder under the application path, named after the report file
     * without .jasper, then asks the Windows shell to open it. It needs relatorio set by execute
     * or setRelatorio first; errors are shown and printed, not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
      try {
          JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator +  "Temp" + File.separator +  StringUtils.removeEnd(new File(relatorio).getName(), ".jasper") + ".pdf");
          Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + StringUtils.removeEnd(new File(relatorio).getName(), ".jasper") + ".pdf");
      } catch (Exception ex) {
          MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
          System.out.println(ex.getMessage());
      }
    }
     
}
