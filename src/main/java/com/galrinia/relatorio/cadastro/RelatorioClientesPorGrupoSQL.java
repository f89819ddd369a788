/*
 * Lists the clients of one group, passed to the constructor, by filling
 * RelatorioDeClientesPorGrupo.jasper over the JDBC connection Hibernate supplies to execute. The
 * group's id goes to the report as GRUPO, and its name appears in the TITULO, GRUPO_NOME and
 * viewer label. execute keeps the report path in relatorio. exportar4PDF removes the .jasper part
 * from that file name to write a PDF into Temp and open it. Errors while filling are shown and
 * rethrown as an SQLException.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ClienteGrupo;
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

public class RelatorioClientesPorGrupoSQL implements Work {

    private String relatorio;
    /**
     * Required. A null group makes grupo.getNome() throw NullPointerException inside execute's
     * try, which ends as an SQLException.
     */
    private final ClienteGrupo grupo;

    public RelatorioClientesPorGrupoSQL(ClienteGrupo grupo) {
        this.grupo = grupo;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            String nomeRelatorio = "RelatorioDeClientesPorGrupo.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "cliente" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Example: a group named Varejo gives the title "Relatório de Clientes por Grupo [
            // Varejo ]". The same text is set on the viewer label below.
            mapa.put("TITULO", "Relatório de Clientes por Grupo [ " + grupo.getNome() + " ]");
            // The id and the name are sent separately. GRUPO carries the id's own type, and
            // GRUPO_NOME carries the display text.
            mapa.put("GRUPO", grupo.getId());
            mapa.put("GRUPO_NOME", grupo.getNome());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The window title shows the authenticated user. The group name goes only into the
            // label and the report itself.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Clientes por Grupo [ " + grupo.getNome() + " ]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e){
            MensagemUtil.mensagemGrande(e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // replace removes every ".jasper" in the name, so the PDF becomes
            // Temp/RelatorioDeClientesPorGrupo.pdf. A null relatorio throws NullPointerException
            // here, and the catch reports it.
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName().replace(".jasper", "") + ".pdf";
            JasperExportManager.exportReportToPdfFile( arquivoExportar, arquivoPdf);
            // The path built once above is opened through the Windows shell. exec returns as soon
            // as the command starts.
            Runtime.getRuntime().exec("cmd /c start " + arquivoPdf);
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
