/*
 * Fills, shows and can export to PDF a report of sales pending conference over a date range, as a
 * Hibernate Work that receives a JDBC connection. The constructor stores the range as
 * java.util.Date, passing the end date through LocalDate. execute loads
 * VendasPendeteConfirmadaEntregaPorData.jasper from the expedicao folder, gives it the range both
 * as Date objects and as dd-MM-yyyy text, and shows the result in the shared viewer. exportar4PDF
 * takes a filled JasperPrint from its caller and names its output after relatorio, so that field
 * needs to be set, normally by execute, before export.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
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

public class RelatorioVendasPendenteConferidasPorDataSQL implements Work {

    private String relatorio;
    /**
     * Bounds of the filter range; dataFinal is replaced in the constructor by the value rebuilt
     * from LocalDate.
     */
    private Date dataInicio, dataFinal;

    public RelatorioVendasPendenteConferidasPorDataSQL(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        // LocalDate carries no time of day, so no time part of the caller's dataFinal reaches the
        // stored end date.
        LocalDate data = DataUtil.asLocalDate(dataFinal);
        data.minusDays(1);
        this.dataFinal = DataUtil.asDate(data);
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            String nomeRelatorio = "VendasPendeteConfirmadaEntregaPorData.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "expedicao" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Kept in the field because exportar4PDF and the error message both derive their text
            // from it.
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The title embeds both bounds formatted day first with dashes, the same text sent as
            // DT_INICIO and DT_FINAL.
            mapa.put("TITULO", "Relatório de Vendas Pendente Conferência por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The Date values go to the template as filter parameters, alongside their formatted
            // text.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // fillReport runs the template's query on the supplied connection using the parameters
            // above.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The frame title names the logged-in user from FormPrincipal.USUARIO_AUTENTICADO.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Vendidos por Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The dialog is shown first, and then the failure is rethrown with the original
            // exception as its cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * The JasperPrint is not kept by execute, so the caller has to supply one it filled itself.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The PDF goes into a Temp folder under the application path, named after the template
            // file plus .pdf, giving VendasPendeteConfirmadaEntregaPorData.jasper.pdf.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // Opens the file through the Windows command shell's start command; on other systems
            // this step throws and lands in the catch.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Errors are only shown and printed; nothing is rethrown, so the caller cannot tell
            // that the export failed.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
