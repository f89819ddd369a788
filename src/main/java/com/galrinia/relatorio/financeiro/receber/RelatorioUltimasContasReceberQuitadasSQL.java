/*
 * Shows the report of the most recently settled receivable accounts, capped at a caller-given
 * count, as a Hibernate Work unit. execute builds the template path, refreshes FormPrincipal's
 * report parameters and puts logo, company, user, a title and the cap into the parameter map. It
 * fills the report on the session's connection and opens it in the shared FormVisualizaRelatorio
 * dialog. exportar4PDF writes a filled print to the Temp folder, named from the path that execute
 * stored, and opens it.
 */
package com.galrinia.relatorio.financeiro.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioUltimasContasReceberQuitadasSQL implements Work {

    private String relatorio;
    /**
     * Passed to the template unchanged as the "limite" parameter; null is not checked here.
     */
    private final Integer quantidade;

    public RelatorioUltimasContasReceberQuitadasSQL(Integer quantidade) {
        this.quantidade = quantidade;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String nomeRelatorio = "RelatorioUltimasContasRecebidas.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro" + File.separator;
            // Refreshed before getRelatorioPathLogo is read from the same object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Gives, for example, <application
            // path>/relatorios/financeiro/RelatorioUltimasContasRecebidas.jasper.
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório das últimas Contas a Receber quitadas");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("limite", quantidade);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa,conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The window frame shows the signed-in username while the label carries the report
            // title.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório das últimas Contas a Receber quitadas");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            // Any failure is shown and then rethrown as SQLException with its cause, the only
            // checked type execute may declare.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Built once and used for both the export and the open, e.g. <application
            // path>/Temp/RelatorioUltimasContasRecebidas.jasper.pdf. A null relatorio makes new
            // File throw into the handler below.
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf";
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
            // Opens the PDF through the Windows command shell; errors are shown and printed, not
            // thrown.
            Runtime.getRuntime().exec("cmd /c start " + arquivoPdf);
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
