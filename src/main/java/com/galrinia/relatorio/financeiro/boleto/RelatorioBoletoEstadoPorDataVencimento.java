/*
 * Generates the boleto report filtered by state and due-date range and shows it to the user. The
 * class is a Hibernate Work: execute receives the session's JDBC connection and builds a parameter
 * map from the constructor's filters plus logo, company and user data read from static
 * FormPrincipal fields at run time. It then fills the compiled BoletosPorEstadoDataVencimento
 * template over that connection and loads the result into the shared report viewer dialog. Any
 * failure is shown in an error message and rethrown as an SQLException.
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

public class RelatorioBoletoEstadoPorDataVencimento implements Work {

    /**
     * Full path of the .jasper file. It is reassigned at the start of every execute, so a value
     * given through setRelatorio is replaced before loading and only remains readable through
     * getRelatorio and the error message.
     */
    private String relatorio;
    private Date dataFinal;
    private Date dataInicio;
    private String estado;

    public RelatorioBoletoEstadoPorDataVencimento(Date inicio, Date fim, String estado) {
        this.dataInicio = inicio;
        this.dataFinal = fim;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            // The template folder sits under the application path and ends with a separator, so a
            // file name can be appended directly.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "boleto" + File.separator;
            relatorio = caminhoRelatorio + "BoletosPorEstadoDataVencimento.jasper";
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("ESTADO_BOLETO", estado);
            // Each date goes in twice: as dd/MM/yyyy text under DT_INICIO and DT_FINAL, and as a
            // Date object under DataFiltroInicial and DataFiltroFinal.
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd/MM/yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd/MM/yyyy"));
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The template runs its query on the session's own connection, so it reads the same
            // transaction's data.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Boletos Por Estado e Data de Vencimento");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Boletos Por Estado e Data de Vencimento");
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
