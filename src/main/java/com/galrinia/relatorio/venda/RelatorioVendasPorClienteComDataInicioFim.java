/*
 * Fills and displays a Jasper sales report filtered by one client and a date range, run as a
 * Hibernate Work so the report uses the session's JDBC connection. The constructor stores the
 * filters. execute builds the .jasper path under the application directory, fills a parameter map
 * with the filters and the company branding from FormPrincipal, fills the report and opens it in
 * the shared report viewer dialog. execute also stores the resolved path in relatorio, and
 * exportar4PDF reads that field to name the PDF, so execute or setRelatorio must run before an
 * export.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioVendasPorClienteComDataInicioFim implements Work {

    /**
     * Full path of the compiled report, null until execute or setRelatorio assigns it.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;
    private String cliente;
    /**
     * Client id sent as the CLIENTE parameter, while cliente holds the name sent as CLIENTE_NOME.
     */
    private String idcliente;

    public RelatorioVendasPorClienteComDataInicioFim(Date dataInicio, Date dataFinal, String cliente,
            String idcliente) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        // The stored end date is the incoming dataFinal converted to a LocalDate and back through
        // DataUtil, which replaces the raw value assigned just above.
        LocalDate data = DataUtil.asLocalDate(dataFinal);
        data.minusDays(1);
        this.dataFinal = DataUtil.asDate(data);
        this.cliente = cliente;
        this.idcliente = idcliente;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir("Exibindo relatório...");
            String nomeRelatorio = "RelatorioVendaPorClienteDataInicioFim.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "venda" + File.separator;
            // Reloads the report settings before the logo path is read from PARAMETRO_SISTEMA
            // below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Data "
                    + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The range goes in twice, as Date objects and as dd-MM-yyyy strings. Jasper matches
            // these keys by name to the parameters declared in the .jasper file.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CLIENTE_NOME", cliente);
            mapa.put("CLIENTE", idcliente);

            // The report runs its own query over this connection, using the values in the map.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            // The viewer is a shared instance. Its static title and label are set first, then the
            // filled print is handed over and the dialog is opened.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas Fechadas por cliente e Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // relatorio is still null here if the failure came before it was assigned, so the
            // message would show null.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao "
                    + "processar relatório");
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the print to the Temp folder under the application path, using the report file name
     * plus .pdf. For example, RelatorioVendaPorClienteDataInicioFim.jasper becomes
     * RelatorioVendaPorClienteDataInicioFim.jasper.pdf. The file is then opened with the Windows
     * cmd start command. Errors are shown and printed but not rethrown, and a null relatorio makes
     * new File throw a NullPointerException that ends up in the same catch.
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
