/*
 * Hibernate Work variant of the sales-by-category report that lets the compiled report run its own
 * query on the connection passed to execute instead of receiving a bean list. execute passes the
 * date range both as Date parameters and as dd-MM-yyyy FILTRO text, plus logo, trade name and
 * username, then opens the filled print in the shared viewer. Failures are rethrown as an
 * SQLException naming the report path.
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

public class RelatorioDeProdutosVendidosAgrupadosPorCategoriaData implements Work {

    private String relatorio;

    private Date inicio;

    private Date fim;

    /**
     * Leaves inicio and fim null, and execute passes them on unchanged.
     */
    public RelatorioDeProdutosVendidosAgrupadosPorCategoriaData() {
    }

    public RelatorioDeProdutosVendidosAgrupadosPorCategoriaData(Date inicio, Date fim) {
        this.inicio = inicio;
        this.fim = fim;
    }

    public void execute(Connection conection) throws SQLException {
        try {
            // Stored in the field before anything else, so the catch block can say which file
            // failed.
            relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "RelatorioDeProdutosVendidosAgrupadosPorCategoriaData.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("FILTRO", DateUtils.format(inicio, "dd-MM-yyyy") + " até " + DateUtils.format(fim, "dd-MM-yyyy"));
            mapa.put("DATA_INICIAL", inicio);
            mapa.put("DATA_FINAL", fim);
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            JasperPrint impressao = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Vendidos Agrupados Por Categoria Informando Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(impressao);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Returns the path from the last execute, which overwrites any value set through setRelatorio.
     */
    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
