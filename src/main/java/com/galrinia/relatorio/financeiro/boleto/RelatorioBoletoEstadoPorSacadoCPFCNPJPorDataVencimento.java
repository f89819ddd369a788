/*
 * Builds the boleto report filtered by state, payer CPF/CNPJ and due-date range, and opens it in
 * the shared viewer. As a Hibernate Work, execute gets the session connection and fills a
 * parameter map from the four constructor values and from global company, logo and user data. It
 * then fills the BoletosPorEstadoPorSacadoCNPJPorDataVencimento template and hands the printed
 * result to FormVisualizaRelatorio before showing the dialog. Errors are shown to the user and
 * surface to the caller as SQLException.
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

public class RelatorioBoletoEstadoPorSacadoCPFCNPJPorDataVencimento implements Work {

    /**
     * Set to the template path inside execute, overwriting any earlier setRelatorio value. It is
     * kept for the getter and for the failure message.
     */
    private String relatorio;
    private Date dataFinal;
    private Date dataInicio;
    private String estado;
    /**
     * Sent unchanged as SACADO_CPF_CNPJ. Nothing here checks or formats it, so the caller controls
     * its form.
     */
    private String cpfCnpjSacado;

    public RelatorioBoletoEstadoPorSacadoCPFCNPJPorDataVencimento(Date inicio, Date fim, String estado, String cpfCnpjSacado) {
        this.dataInicio = inicio;
        this.dataFinal = fim;
        this.estado = estado;
        this.cpfCnpjSacado = cpfCnpjSacado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            // Path is application folder, then relatorios, then boleto, each joined with the
            // platform separator.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "boleto" + File.separator;
            relatorio = caminhoRelatorio + "BoletosPorEstadoPorSacadoCNPJPorDataVencimento.jasper";
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("ESTADO_BOLETO", estado);
            mapa.put("SACADO_CPF_CNPJ", cpfCnpjSacado);
            // Formatted strings serve the header text, while DataFiltroInicial and DataFiltroFinal
            // carry the raw Date values.
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd/MM/yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd/MM/yyyy"));
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The fill executes the template's query over the connection Hibernate passed in,
            // inside its current transaction.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // Title, label and filled report are set on the viewer before the dialog is opened, so
            // it opens already showing this report.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Boletos Por Estado e por Data de Vencimento e Sacado");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Boletos Por Estado e por Data de Vencimento e Sacado");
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
