/*
 * Fills vendas_por_tipo_pagamento.jasper over the JDBC connection Hibernate passes to execute,
 * filtered by a date range and the id of one payment type, and opens it in the shared report
 * viewer. The constructor only stores the three filters. execute builds the parameter map, fills
 * the report and shows the dialog, and it logs and rethrows any failure raised inside its try
 * block.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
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

public class RelatorioVendasPorTipoPagamento implements Work {
    
    private VendaPagamentoRepository repository = new VendaPagamentoRepository();
    private Date inicio;
    private Date fim;
    /**
     * Only its id is sent to the report, so it must be non-null when execute runs.
     */
    private TipoPagamento tipoPagamento;
    
    public RelatorioVendasPorTipoPagamento( final Date inicio, final Date fim, final TipoPagamento tipoPagamento) {
        this.inicio = inicio;
        this.fim = fim;
        this.tipoPagamento = tipoPagamento;
    }
    
    @Override
    public void execute(Connection connection) throws SQLException {
        // Path building and the settings reload happen outside the try, so a runtime failure here
        // skips the logging below and reaches the caller unwrapped.
        final String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda"+ File.separator;
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        try {
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The dates are passed unformatted as Date objects, under the names DATA_INICIO and
            // DATA_FINAL rather than the DataFiltro names used by the day-grouped reports.
            mapa.put("DATA_INICIO", inicio);
            mapa.put("DATA_FINAL", fim);
            // A null tipoPagamento throws here, inside the try, and ends up as SQLException.
            mapa.put("IDTIPO_PAGAMENTO", tipoPagamento.getId() );
            
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "vendas_por_tipo_pagamento.jasper", mapa, connection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            
            FormVisualizaRelatorio.frameInterno.setTitle("Vendas por tipo de pagamento");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Vendas por tipo de pagamento");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            throw new SQLException(e.getMessage(), e);
        }
            
        
    }
}
