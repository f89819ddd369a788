/*
 * Fills ContaReceberPorData.jasper for a date range with no client filter and shows the result in
 * the report viewer dialog. The constructor fixes the two dates. execute passes them, plus
 * company, logo and user values, as report parameters, fills the template over the connection
 * Hibernate supplies and opens the viewer, closing the busy indicator whether or not it succeeds.
 * exportar4PDF names its PDF after the template path that execute stores.
 */
package com.galrinia.relatorio.financeiro.receber;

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

public class RelatorioContasReceberPorData implements Work {
    
    /**
     * Bounds of the report period, passed both as Date objects and as formatted text.
     */
    private final Date dataInicio;
    private final Date dataFinal;
    
    
    /**
     * Null until execute or setRelatorio runs. exportar4PDF depends on it being set.
     */
    private String relatorio;

    public RelatorioContasReceberPorData(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }
    
    /**
     * On any failure the user sees a dialog, and a SQLException with the template path and the
     * original cause is thrown back to the Work caller.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // Cleared before the new path is built, so an early failure reports an empty path.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;
            relatorio = caminhoRelatorio + "ContaReceberPorData.jasper";
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // DateUtils output uses the day-month-year pattern, with two-digit day and month and a
            // four-digit year.
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // Repeats earlier keys with the same values. The map keeps a single entry for each.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            // The template queries through this connection with the map as its parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de contas a receber por data de vencimento"); 
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de contas a receber por data de vencimento");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The busy indicator is closed before the viewer opens.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);   
            
        } catch (Exception e) {
            // The busy indicator is closed first so the error dialog is visible.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }
    
    /**
     * Exports to Temp as the template file name plus ".pdf", so ContaReceberPorData.jasper becomes
     * ContaReceberPorData.jasper.pdf. The file is then opened through "cmd /c start". Errors,
     * including a null relatorio, are shown and printed, not thrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " +PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage(), 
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
