/*
 * Fills and shows the ContasPagarPorFornecedorDataEstadoSQL.jasper report for a date range, one
 * fornecedor and an estado string. The constructor stores all five filter values. execute, called
 * by Hibernate with a JDBC connection, builds the report path and puts the range, fornecedor name
 * and id, and estado into the parameter map with header data. It then shows the filled report in
 * the shared FormVisualizaRelatorio dialog. exportar4PDF later uses the path kept in relatorio to
 * name and open a PDF copy in Temp.
 */
package com.galrinia.relatorio.financeiro.pagar;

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

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioContasPagarPorFornecedorEstado implements Work{
    
    /**
     * Assigned by execute; exportar4PDF needs it set, or setRelatorio called, before export.
     */
    private String relatorio;
    
    /**
     * Filter values are stored as given; no null or range-order check happens before they reach
     * the report.
     */
    private Date dataInicio;
    private Date dataFinal;
    private String fornecedor;
    private Long idfornecedor;
    private String estado;

    public RelatorioContasPagarPorFornecedorEstado(Date dataInicio, Date dataFinal, String fornecedor, Long idfornecedor, String estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.fornecedor = fornecedor;
        this.idfornecedor = idfornecedor;
        this.estado = estado;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try
        {
            // Only this file name distinguishes this report from the other classes in the package;
            // the folder is the same.
            String nomeRelatorio = "ContasPagarPorFornecedorDataEstadoSQL.jasper";

            String caminhoRelatorio = PathAplicacao.path()+ File.separator +"relatorios" + File.separator +"financeiro" + File.separator;
            
            // Must precede the getRelatorioPathLogo read below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The title carries only the date range, formatted dd-MM-yyyy. The other filters go
            // through their own parameters.
            mapa.put("TITULO", "Relatório de Contas Pagar por Data "+
                                DateUtils.format(dataInicio, "dd-MM-yyyy")+" até "+
                                DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The bounds are passed as Date values and, under DT_INICIO and DT_FINAL, as formatted
            // text.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // FORNECEDOR carries the name and IDFORNECEDOR the Long id. ESTADO is passed
            // unchanged, so nulls reach the report as nulls.
            mapa.put("FORNECEDOR", fornecedor);
            mapa.put("IDFORNECEDOR", idfornecedor);
            mapa.put("ESTADO", estado);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The report's query runs on Hibernate's connection with these parameters.
            JasperPrint jp =  JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            //Seta o titulo da telaRelatorio
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "+FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // The viewer's static title fields are set before chamarRelatorio loads the filled
            // report.
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas a pagar por data filtrada e fornecedor");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        }
        catch (Exception e)
        {
            // The user sees the path; the original exception travels as the cause of the
            // SQLException rethrown next.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "+relatorio,
                                   "Erro ao processar relatório",
                                    JOptionPane.OK_OPTION);
        
            throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
        }

    }
    
    public void exportar4PDF(JasperPrint arquivoExportar)
    {
        try 
        {
            // The name is computed once, so the export and the open step use the same file, e.g.
            // ContasPagarPorFornecedorDataEstadoSQL.jasper.pdf. A null relatorio throws here and
            // goes to the catch.
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path()+File.separator+
                                                                       "Temp"+File.separator+
                                                                       nomeArquivo+".pdf");
            // Opens the PDF through the Windows cmd start command.
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()+File.separator+
                                                                       "Temp"+File.separator+
                                                                       nomeArquivo+".pdf");

        }
        catch (Exception ex) 
        {
            // The error is shown and printed, and the method returns without rethrowing.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage(),
                   "Erro ao exportar arquivo DANFe da NFe",JOptionPane.OK_OPTION);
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
