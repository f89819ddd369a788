/*
 * Builds and shows the accounts-receivable report filtered by a date range and an account state.
 * It runs as a Hibernate Work unit, so the session calls execute with its own JDBC connection. The
 * constructor captures the filters. execute finds the compiled .jasper template under the
 * application folder and fills a parameter map from the filters and from static state in
 * FormPrincipal: logo, company and signed-in user. It then fills the report on that connection and
 * loads the result into the shared FormVisualizaRelatorio dialog. exportar4PDF takes an already
 * filled print and names its PDF after the template path that execute last stored.
 */
package com.galrinia.relatorio.financeiro.receber;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioContasReceberPorDataEstado implements Work {

    private final Date dataInicio;
    private final Date dataFinal;
    private final EEstadoConta estado;
    /**
     * Full template path from the last execute run, read by exportar4PDF and the getter; it stays
     * null until execute or the setter assigns it.
     */
    private String relatorio;

    public RelatorioContasReceberPorDataEstado(Date dataInicio, Date dataFinal, EEstadoConta estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // Cleared first so an error message from this run never shows a template path left by
            // an earlier run.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;
            // For example, this yields <application
            // path>/Relatorios/financeiro/ContaReceberPorDataEstado.jasper, with the platform's
            // separator between parts.
            relatorio = caminhoRelatorio + "ContaReceberPorDataEstado.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The range reaches the template in two forms: as Date values under these keys and as
            // day-month-four-digit-year text, joined by hyphens, under DT_INICIO and DT_FINAL.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // String.valueOf turns a null state into the text "null" instead of failing; otherwise
            // the enum's toString is passed.
            mapa.put("ESTADO", String.valueOf(estado));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());
            // Runs the template's query on the connection Hibernate supplied; this method does not
            // close it.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa,conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de contas a receber por data e estado");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de contas a receber por data e estado");
            // The dialog is one shared instance whose static title fields are set before the
            // filled print is loaded into it.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The progress indicator is closed before the dialog opens; the catch closes it as
            // well, so both paths close it.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Any failure, runtime ones included, is rethrown as SQLException, the only checked
            // type execute may declare, with the original kept as cause.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the print to <application path>/Temp/ContaReceberPorDataEstado.jasper.pdf, then asks
     * the Windows shell to open it. Errors are shown in a dialog and printed, not thrown; a null
     * relatorio makes new File throw into that same handler.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
