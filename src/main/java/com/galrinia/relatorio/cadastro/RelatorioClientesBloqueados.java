/*
 * Produces the blocked-clients report from RelatorioDeClientesBloqueados.jasper over the JDBC
 * connection Hibernate passes to execute, and displays it in the shared report viewer. The title
 * carries the authenticated user's name. execute saves the compiled report's path in relatorio.
 * exportar4PDF takes that file name, writes a PDF under Temp and asks Windows to open it. When
 * execute fails, the error is shown and rethrown as an SQLException carrying the report path.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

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

public class RelatorioClientesBloqueados implements Work {

    /**
     * Path of the compiled report, filled in by execute. exportar4PDF reads it later, and the
     * setter allows it to be replaced before an export.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            String nomeRelatorio = "RelatorioDeClientesBloqueados.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "cliente" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Clientes bloqueados");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The compiled report runs its query on the provided connection. A missing .jasper
            // file or an SQL error jumps to the catch.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // Window title and label differ. The window shows who generated the report, and the
            // label shows what it is.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Clientes bloqueados");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e){
            MensagemUtil.mensagemGrande(e.getMessage());
            // The rethrown exception wraps the cause, so the original stack trace stays available
            // to whoever called execute.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // String.valueOf turns a null relatorio into the text "null", so an export before
            // execute writes Temp/null.pdf. After execute the name is
            // RelatorioDeClientesBloqueados.jasper.pdf.
            JasperExportManager.exportReportToPdfFile( arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf");
            // Uses the same expression as the line above, so it opens exactly the file just
            // written. exec returns without waiting for the viewer.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf");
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
