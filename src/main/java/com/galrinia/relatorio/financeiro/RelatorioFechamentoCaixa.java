/*
 * Runs the cash closing report as a Hibernate Work. The caller's JDBC connection reaches execute,
 * which fills RelatorioDeCaixas.jasper so that the template's own query runs with the start and
 * end dates. The filled print is then shown in the shared FormVisualizaRelatorio dialog. Any
 * failure is reported in a message dialog and rethrown as an SQLException that keeps the cause.
 * The relatorio field holds the template path once execute has run.
 */
package com.galrinia.relatorio.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioFechamentoCaixa implements Work {

    /**
     * Template path used in error messages. It is null until execute assigns it.
     */
    private String relatorio;
    private Date dataFinal;
    private Date dataInicio;

    public RelatorioFechamentoCaixa(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro" + File.separator;
            // The parameters are read before the map is built, since the LOGO value below comes
            // from this object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + "RelatorioDeCaixas.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // Only Date objects are passed, with no formatted copies, so the template receives the
            // raw values for its query.
            mapa.put("DATA_INICIAL", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Filling with the connection runs the template's stored query on the caller's open
            // connection.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Fechamento de Caixa");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Fechamento de Caixa");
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
