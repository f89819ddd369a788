/*
 * Builds the report of overdue boletos in a date range and presents it. Implemented as a Hibernate
 * Work, execute receives the session connection and maps the two constructor dates plus logo,
 * company and user values from FormPrincipal's static fields. It fills BoletosVencidoPorData over
 * that connection and passes the print to the shared viewer before opening it. Failures raise an
 * error message and an SQLException.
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

public class RelatorioBoletoVencidoPorData implements Work {

    /**
     * Holds the template path assigned during execute, which overrides any setRelatorio value. It
     * is used afterwards by the getter and in error messages.
     */
    private String relatorio;
    private Date dataFinal;
    private Date dataInicio;

    public RelatorioBoletoVencidoPorData(Date inicio, Date fim) {
        this.dataInicio = inicio;
        this.dataFinal = fim;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "boleto" + File.separator;
            relatorio = caminhoRelatorio + "BoletosVencidoPorData.jasper";
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // Display strings use dd/MM/yyyy, while DataFiltroInicial and DataFiltroFinal keep the
            // original Date objects for the template.
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd/MM/yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd/MM/yyyy"));
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The fill queries through the connection passed by Hibernate, so it shares that
            // session's transaction.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Boletos Vencidos por Data");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Boletos Vencidos por Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Title, label and print are all set before the window is shown, so it opens with this
            // report.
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
