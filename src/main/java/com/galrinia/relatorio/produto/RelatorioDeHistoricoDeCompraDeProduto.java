/*
 * Runs a product purchase-history report inside a Hibernate Work, so the compiled report's query
 * runs on the JDBC connection that the session passes to execute. The four-argument constructor
 * stores the date range and the product id and description, which become report parameters. The
 * no-argument constructor leaves all four null. execute builds the parameter map from these fields
 * and the company data in FormPrincipal, fills the report and opens it in the shared
 * FormVisualizaRelatorio viewer.
 */
package com.galrinia.relatorio.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioDeHistoricoDeCompraDeProduto implements Work {

    /**
     * Resolved .jasper path. execute overwrites whatever setRelatorio stored, so the getter
     * reflects the last run.
     */
    private String relatorio;
    private Date inicio;
    private Date fim;
    private Long idproduto;
    private String descricao;

    public RelatorioDeHistoricoDeCompraDeProduto() {
    }

    /**
     * Dates and product are passed to the report unchanged, with no check for null or for inicio
     * after fim.
     */
    public RelatorioDeHistoricoDeCompraDeProduto(Date inicio, Date fim, Long idproduto, String descricao) {
        this.inicio = inicio;
        this.fim = fim;
        this.idproduto = idproduto;
        this.descricao = descricao;
    }

    
    
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            
            relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto"+ File.separator +"RelatorioHistoricoCompraProduto.jasper";

            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DataInicio", inicio);
            mapa.put("DataFinal", fim);
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getRazaoSocial());
            mapa.put("IDPRODUTO", idproduto);
            mapa.put("PRODUTO", descricao);
            
            // With a Connection argument, fillReport loads the compiled file from disk and runs
            // its query on that connection, which has the map values available as parameters.
            JasperPrint impressao = JasperFillManager.fillReport(relatorio, mapa, conection);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // Only the window title names the logged-in user. The label below carries the fixed
            // report name.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório De Histórico De Compras de Produto");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(impressao);
            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            // Work.execute may throw only SQLException, so any failure is wrapped in one. This
            // includes a missing file, a fill error or a viewer error. The wrapper's message names
            // the report path, and the original stays attached as the cause.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
