/*
 * Fills and shows the chart of sales per seller for one month and year, run by Hibernate with a
 * JDBC connection that the report uses for its query. execute checks the inputs, builds the report
 * path, fills the report and opens it in the chart viewer dialog; the stored path can be read back
 * through getRelatorio.
 */
package com.galrinia.relatorio.grafico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoComissaoVendedores implements Work {

    private String relatorio;  
    private String mes;
    private String ano;  
  
   
    public RelatorioGraficoComissaoVendedores(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }      
    
    @Override
    public void execute(Connection conection) throws SQLException {
      
      // A null, empty or whitespace month or year skips the report and only shows a warning;
      // nothing is thrown.
      if(  StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)){
        try {       
     
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;            
            
            // Pads one-digit months, so "7" becomes "07", and keeps the padded value in the field
            // for later calls.
            if(mes.length() == 1){
                mes = "0"+mes;
            }
            
            relatorio = caminhoRelatorio + "GraficoVendaPorVendedor.jasper"; 
                               
            HashMap mapa = new HashMap();
            mapa.put("MES", mes);
            mapa.put("ANO", ano);
            // The chart title carries month and year by appending them to the company trade name.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()  + " Gráfico Mês "+ mes + " Ano "+ ano  );
         
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);    
            
          
        } catch (Exception e) {
           // Errors show the report path and are rethrown as SQLException with the cause, so the
           // Hibernate call fails as well.
           MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio );
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
      }else{
        MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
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
