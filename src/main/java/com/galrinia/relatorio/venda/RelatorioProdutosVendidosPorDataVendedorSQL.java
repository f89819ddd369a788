/*
 * Runs a compiled JasperReports report of products sold between two dates for one or all
 * salespeople, as a Hibernate Work so the report's SQL runs on the session's JDBC connection. The
 * constructor stores the filters. execute picks one of three .jasper files from relatorioOperador
 * and idvendedor and fills a parameter map with company data, a title, the dates and the
 * salesperson name and id. It then shows the result in the shared FormVisualizaRelatorio dialog,
 * and the chosen path stays in relatorio for exportar4PDF.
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

public class RelatorioProdutosVendidosPorDataVendedorSQL implements Work {

    private String relatorio;
    private Date dataInicio, dataFinal;
    private String vendedor;
    private Long idvendedor;
    /**
     * Selects the per-operator percentage variant of the report and appends e Operador to the
     * heading.
     */
    private boolean relatorioOperador = false;

    public RelatorioProdutosVendidosPorDataVendedorSQL(Date dataInicio, Date dataFinal, String vendedor, Long idvendedor, boolean relatorioOperador) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        LocalDate data = DataUtil.asLocalDate(dataFinal);
        data.minusDays(1l);
        this.dataFinal = DataUtil.asDate(data);
        this.vendedor = vendedor;
        this.idvendedor = idvendedor;
        this.relatorioOperador = relatorioOperador;
        
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            String nomeRelatorio = "ProdutosVendidosPorDataVendedorSQL.jasper";
            // The checks run in this order so that idvendedor 0 wins: relatorioOperador true with
            // idvendedor 0 still ends on ProdutosVendidosPorDataTodosVendedorSQL.jasper.
            if(relatorioOperador){
                nomeRelatorio = "ProdutosVendidosPorDataVendedorPorcentagemOperadorSQL.jasper";
            }    
            
            // idvendedor is unboxed for this comparison, so a null id throws inside the try and
            // reaches the caller as the SQLException below.
            if(idvendedor == 0){
                nomeRelatorio = "ProdutosVendidosPorDataTodosVendedorSQL.jasper";
            }

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // TITULO and DT_FINAL are both formatted from the stored dataFinal, so they always
            // show the same end date.
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("VENDEDOR", vendedor);
            // Passed even when it is 0, the case that uses the all-salespeople report.
            mapa.put("IDVENDEDOR", idvendedor);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The window title names the logged-in user and the label names the report, e.g.
            // Relatório de Produtos Vendidos por Data e Vendedor e Operador when relatorioOperador
            // is true.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Vendidos por Data e Vendedor "+(relatorioOperador?"e Operador":""));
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
            // Before execute sets relatorio, new File(null) throws NullPointerException, which the
            // catch below reports like any other export error.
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

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
