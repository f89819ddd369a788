/*
 * Builds and shows a sales chart grouped by payment type, either for one month and year or for a
 * date range, run as a Hibernate Work on the session's JDBC connection. The constructor used fixes
 * the mode through porData. That mode then selects the template, the parameters placed in the map
 * and the validation execute applies. The filled print goes to the FormVisualizaGrafico viewer,
 * and the template path kept in relatorio names the PDF that exportar4PDF writes.
 */
package com.galrinia.relatorio.grafico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaMensalPorTipoDePagamento implements Work {

    /**
     * Template path set by execute and read by the error messages and by exportar4PDF.
     */
    private String relatorio;
    private String mes;
    private String ano;
    private Date inicio;
    private Date fim;
    /**
     * True only when built with the date-range constructor; chooses between the two templates and
     * parameter sets.
     */
    private boolean porData = false;

    /**
     * With no arguments porData stays false and mes and ano stay null, so execute only shows the
     * invalid-value message.
     */
    public RelatorioGraficoVendaMensalPorTipoDePagamento() {
    }

    public RelatorioGraficoVendaMensalPorTipoDePagamento(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * Date mode: mes and ano remain null and are never read on this path.
     */
    public RelatorioGraficoVendaMensalPorTipoDePagamento(Date inicio, Date fim) {
        this.inicio = inicio;
        this.fim = fim;
        porData = true;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        // Date mode bypasses the check entirely. Month mode needs both fields non-blank, otherwise
        // only a message is shown.
        if(porData || (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano))){
            ProcessandoRotina.exibir();
            // Padding applies only in month mode, where mes is known to be non-blank: "4" becomes
            // "04".
            if(!porData && mes.length() == 1){
                mes = "0" + mes;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                // GraficoVendaPorDataPorTipoPagamento.jasper is used for a date range and
                // GraficoVendaMensalPorTipoPagamento.jasper for a month.
                relatorio = caminhoRelatorio +(porData?"GraficoVendaPorDataPorTipoPagamento.jasper":"GraficoVendaMensalPorTipoPagamento.jasper");
                //passando os parametros para o relatorio
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                if(porData){
                    // Date mode sends each bound twice under different keys: as day-first
                    // dd-MM-yyyy text (INICIO, FIM) and as the Date objects themselves (DT_INICIO,
                    // DT_FIM).
                    mapa.put("INICIO", DateUtils.format(inicio,"dd-MM-yyyy"));
                    mapa.put("FIM", DateUtils.format(fim,"dd-MM-yyyy"));
                    mapa.put("DT_INICIO", inicio);
                    mapa.put("DT_FIM", fim);
                    // The company name goes in without the period here, unlike month mode, which
                    // appends it.
                    mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                }else{                    
                    mapa.put("MES", mes);
                    mapa.put("ANO", ano);
                    // mes "4" gives the company name followed by " Gráfico Mês 04 Ano " and the
                    // year.
                    mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Mês " + mes + " Ano " + ano);
                }
                //dados dos relatorios
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                // The frame title and label are static fields shared with the other chart reports,
                // so they must be set before the print is loaded.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas por Tipo de Pagamento");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas por Tipo de Pagamento");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // The cause is kept inside the SQLException, and the message names the template
                // path chosen for the current mode.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
            }
        }else{
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
        }
    }

    /**
     * Exports to <application path>/Temp/<template file name>.pdf, e.g.
     * GraficoVendaMensalPorTipoPagamento.jasper.pdf, then opens it through the Windows command
     * shell.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            //descarregar o relatorio para um arquivo pdf
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName()+".pdf");
            //abrir o arquivo no carregador padrão de arquivos pdf
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            // Failures are shown and printed but not rethrown, including the error from new File
            // when relatorio is still null before execute.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the name used by exportar4PDF; the next execute replaces it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
