/*
 * Fills a report of client driver's licences whose validity falls in the date range given to the
 * constructor, over the JDBC connection Hibernate passes to execute. Both dates reach the report
 * as DATA_INICIO and DATA_FINAL, and the company line combines the trade name with the CNPJ. The
 * processing indicator opened at the start is closed both before the viewer appears and in the
 * catch. exportar4PDF relies on the path that execute stored in relatorio.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioClientesCnhPorValidade implements Work {

    private String relatorio;
    /**
     * Both range limits are final and fixed per instance, so another range needs a new object.
     */
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioClientesCnhPorValidade(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // Reset before the path is built, so a failure in PathAplicacao.path() reports an
            // empty path rather than one from an earlier run.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "cliente" + File.separator;
            // The folder here is "Relatorios" with a capital R. It resolves to the report
            // RelatorioClientesCNHPorVencimento.jasper.
            relatorio = caminhoRelatorio + "RelatorioClientesCNHPorVencimento.jasper";
            HashMap mapa = new HashMap();
            // The logo path is taken from PARAMETRO_SISTEMA as it is currently loaded. No reread
            // happens in this method.
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            // Example: trade name Loja Centro gives "Loja Centro, CNPJ : " followed by the
            // company's CNPJ.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de CNH de Clientes por Validade");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de CNH de Clientes por Validade");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Closed before the viewer dialog is called, and again in the catch, so the indicator
            // is closed whether the fill succeeds or fails.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);
        } catch (Exception e){
            ProcessandoRotina.fechar();
            // The user sees the report path rather than the exception text. The cause travels only
            // inside the SQLException.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The path is built once and reused for export and opening, e.g.
            // Temp/RelatorioClientesCNHPorVencimento.jasper.pdf. A null relatorio throws
            // NullPointerException here, which the catch reports.
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf";
            JasperExportManager.exportReportToPdfFile( arquivoExportar, arquivoPdf);
            Runtime.getRuntime().exec("cmd /c start " + arquivoPdf);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
