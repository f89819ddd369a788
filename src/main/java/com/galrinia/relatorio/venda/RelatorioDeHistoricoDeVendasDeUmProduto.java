/*
 * Hibernate Work that fills the product sales history report straight from the JDBC connection
 * passed to execute, filtered by a date range and product id, and opens it in the shared viewer.
 * The dates go in both as Date parameters and as dd-MM-yyyy text joined by " até " for the FILTRO
 * line. Any failure is rethrown as an SQLException carrying the report path, the only checked
 * exception execute may throw.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioDeHistoricoDeVendasDeUmProduto implements Work {

    private String relatorio;

    private Date inicio;

    private Date fim;

    private Long idproduto;

    /**
     * Leaves inicio, fim and idproduto null, which execute then passes on as they are.
     */
    public RelatorioDeHistoricoDeVendasDeUmProduto() {
    }

    public RelatorioDeHistoricoDeVendasDeUmProduto(Date inicio, Date fim, Long idproduto) {
        this.inicio = inicio;
        this.fim = fim;
        this.idproduto = idproduto;
    }

    public void execute(Connection conection) throws SQLException {
        try {
            // The path is stored in the field first, so the catch message can name the file that
            // failed.
            relatorio =
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Venda" + File.separator + "RelatorioDeHistoricoDeVendasDeUmProduto.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("FILTRO",
                    DateUtils.format(inicio, "dd-MM-yyyy") + " até " + DateUtils.format(fim, "dd-MM-yyyy"));
            mapa.put("DATA_INICIAL", inicio);
            mapa.put("DATA_FINAL", fim);
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getRazaoSocial());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("IDPRODUTO", idproduto);
            JasperPrint impressao = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório De Histórico De Vendas De Um Produto");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(impressao);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Returns the path from the last execute; execute overwrites any value set through
     * setRelatorio.
     */
    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
