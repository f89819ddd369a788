/*
 * Runs a compiled JasperReports report of products sold between two dates for one product
 * location, as a Hibernate Work on the session's JDBC connection. execute builds the report path
 * and fills a parameter map with the company logo, name and CNPJ, the raw and dd-MM-yyyy dates,
 * and the location id and name. It then fills the report and shows it in the shared
 * FormVisualizaRelatorio dialog. The path stays in relatorio, where exportar4PDF reads it to name
 * the PDF it writes to Temp and then opens.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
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

public class RelatorioProdutosVendidosPorLocalizacao implements Work {

    /**
     * Full path of the .jasper file; null until execute assigns it, and read by the error messages
     * and by exportar4PDF.
     */
    private String relatorio;
    private final Date dataInicio, dataFinal;
    private final ProdutoLocalizacao localizacao;

    public RelatorioProdutosVendidosPorLocalizacao(Date dataInicio, Date dataFinal, ProdutoLocalizacao localizacao) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.localizacao = localizacao;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator;
            relatorio = caminhoRelatorio + "ProdutosVendidosPorLocalizacaoProdutoSQL.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // localizacao must be non-null here; a null location throws inside the try and reaches
            // the caller as the SQLException below.
            mapa.put("IDLOCALIZACAO", localizacao.getId());
            mapa.put("LOCALIZACAO", localizacao.getNome());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // The trade name, then ", CNPJ : " and the CNPJ, joined into one header string.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            // Filling from the Connection leaves the querying to the report's embedded SQL, which
            // reads IDLOCALIZACAO and the DataFiltro dates from mapa.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de produtos vendidos por Marca - Localização");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de produtos vendidos por Marca - Localização");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Work.execute may only throw SQLException, so the failure is wrapped for the doWork
            // caller after the user has seen the message.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Named after the report file, e.g.
            // ProdutosVendidosPorLocalizacaoProdutoSQL.jasper.pdf; before execute sets relatorio,
            // new File(null) throws and lands in the catch below.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // cmd /c start hands the PDF to the Windows shell, which opens it in the associated
            // viewer.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }

    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * execute reassigns this path, so a value set here lasts only until the next execute.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
