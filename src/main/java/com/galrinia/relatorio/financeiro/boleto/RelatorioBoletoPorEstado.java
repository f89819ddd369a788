/*
 * Fills and displays the boleto report filtered only by state. As a Hibernate Work, execute uses
 * the session's connection. Its parameter map holds the state from the constructor together with
 * logo, company and user values read from FormPrincipal's static fields. The filled
 * BoletosPorEstado print goes to the shared FormVisualizaRelatorio dialog, and failures produce an
 * error message and an SQLException.
 */
package com.galrinia.relatorio.financeiro.boleto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioBoletoPorEstado implements Work {

    /**
     * Receives the template path on each run, replacing whatever setRelatorio stored. It feeds the
     * getter and the error message.
     */
    private String relatorio;
    /**
     * Passed as ESTADO_BOLETO as given. A null is stored as a null map value, since HashMap
     * accepts nulls.
     */
    private String estado;

    public RelatorioBoletoPorEstado(String estado) {
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "boleto" + File.separator;
            relatorio = caminhoRelatorio + "BoletosPorEstado.jasper";
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("ESTADO_BOLETO", estado);
            // User name comes from the authenticated user's employee. A null in that chain throws
            // inside the try and is reported like any other failure.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The template's query runs on the session connection that Hibernate hands to execute.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Boletos Por Estado");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Boletos Por Estado");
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
