/*
 * Fills the boleto report for a given payer and shows it in the shared viewer. The class is a
 * Hibernate Work whose execute runs on the session connection. The payer name and CPF/CNPJ from
 * the constructor are sent as SACADO_NOME and SACADO_CPF_CNPJ, alongside logo, company and user
 * data from static FormPrincipal fields. The BoletosPorSacadoCNPJ print is loaded into
 * FormVisualizaRelatorio, and errors are displayed and rethrown as SQLException.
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

public class RelatorioBoletoPorSacadoCPFCNPJ implements Work {

    /**
     * Rebuilt at the start of execute, so any value from setRelatorio is discarded before the file
     * is opened. It survives for the getter and the error text.
     */
    private String relatorio;
    /**
     * Both payer fields are copied into the map without checks. How an empty or null value filters
     * rows depends on the template.
     */
    private String nomeSacado;
    private String cpfCnpjSacado;

    public RelatorioBoletoPorSacadoCPFCNPJ(String nomeSacado, String cpfCnpjSacado) {
        this.nomeSacado = nomeSacado;
        this.cpfCnpjSacado = cpfCnpjSacado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            // The base folder is the application path plus relatorios and boleto, ending in a
            // separator so the file name appends directly.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "boleto" + File.separator;
            relatorio = caminhoRelatorio + "BoletosPorSacadoCNPJ.jasper";
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("SACADO_NOME", nomeSacado);
            mapa.put("SACADO_CPF_CNPJ", cpfCnpjSacado);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The report's own query runs over the connection supplied by Hibernate, within its
            // transaction.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Boletos Por Sacado");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Boletos Por Sacado");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The dialog is shown only after title, label and print are in place.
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
