/*
 * Fills and displays a Jasper report of sales grouped by client for a date range, with client id,
 * client name and state as extra filters, run as a Hibernate Work on the session's connection.
 * execute resolves the report path and builds the parameter map from the constructor's final
 * fields plus the company branding from FormPrincipal. It then fills the report and opens it in
 * the shared viewer dialog. The resolved path is kept in relatorio, which exportar4PDF reads to
 * name the PDF, so execute or setRelatorio must run first.
 */
package com.galrinia.relatorio.venda;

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

public class RelatorioVendasPorClientePorDataEstado implements Work {

    /**
     * The only mutable field. execute or setRelatorio sets it, and exportar4PDF and getRelatorio
     * read it.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * Sent unchanged as ID_CLIENTE, so a null id reaches the report as null.
     */
    private final Long id;
    private final String estado;
    private final String nomeCliente;

    public RelatorioVendasPorClientePorDataEstado(Date dataInicio, Date dataFinal,
            Long id, String nomeCliente, String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.id = id;
        this.estado = estado;
        this.nomeCliente = nomeCliente;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            // Shows the processing indicator, which the catch block closes if anything fails.
            ProcessandoRotina.exibir("Criando relatório....");

            String nomeRelatorio = "VendasPorClienteData.jasper";

            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "venda" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Vendas agrupadas por cliente "
                    + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // ESTADO, ID_CLIENTE and NOME_CLIENTE must match the parameter names declared in
            // VendasPorClienteData.jasper, because Jasper binds map entries by key.
            mapa.put("ESTADO", estado);
            mapa.put("ID_CLIENTE", id);
            mapa.put("NOME_CLIENTE", nomeCliente);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // Fills the report by running its query over this connection with the map's values.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The viewer's static title and label are set before the print is handed to it, and
            // the dialog is shown last.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Vendas agrupadas por cliete "
                    + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas agrupadas por cliente");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Closes the processing indicator before the error message is shown.
            ProcessandoRotina.fechar();
            // The message shows the exception text. The rethrown SQLException carries the report
            // path and the original cause up to doWork.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Exports to the Temp folder as the report file name plus .pdf, for example
     * VendasPorClienteData.jasper.pdf, then opens the file with cmd start. Failures, including a
     * NullPointerException when relatorio is still null, are shown and printed but not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().
                    exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe",
                    JOptionPane.ERROR_MESSAGE);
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
