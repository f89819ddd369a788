/*
 * Produces the report of liquidated boletos within a date range and displays it. The class
 * implements Hibernate Work, so execute runs with the session's JDBC connection. Its parameters
 * combine the two constructor dates with logo, company name and user name from static
 * FormPrincipal fields. The BoletosPorLiquidadoPorData template is filled over that connection and
 * loaded into the shared viewer, and any error becomes an on-screen message plus an SQLException.
 */
package com.galrinia.relatorio.financeiro.boleto;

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
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioBoletoLiquidadoPorData implements Work {

    /**
     * Overwritten with the template path on each execute, so setRelatorio cannot redirect loading.
     * It is read back by getRelatorio and the error text.
     */
    private String relatorio;
    private Date dataFinal;
    private Date dataInicio;

    public RelatorioBoletoLiquidadoPorData(Date inicio, Date fim) {
        this.dataInicio = inicio;
        this.dataFinal = fim;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "boleto" + File.separator;
            relatorio = caminhoRelatorio + "BoletosPorLiquidadoPorData.jasper";
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The dates go in as dd/MM/yyyy text for display, and again as Date objects under the
            // DataFiltro keys.
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd/MM/yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd/MM/yyyy"));
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // Filling uses the caller's connection, so the template's query sees that session's
            // transaction.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Boletos Liquidados por Data");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Boletos Liquidados por Data");
            // The viewer receives the filled print before ChamarDialog shows the window.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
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
