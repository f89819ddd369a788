/*
 * Fills a compiled Jasper report that lists the clients of one salesperson and shows it in the
 * shared report viewer dialog. It is a Hibernate Work, so Session.doWork supplies the JDBC
 * connection that the report's own query runs on. The user passed to the constructor supplies both
 * the filter id and the name shown in the titles. Company data and the logo come from the global
 * FormPrincipal state. execute must run before exportar4PDF, because the PDF file name is taken
 * from the report path that execute stores in relatorio.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Usuario;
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

public class RelatorioClientesPorVendedor implements Work {

    /**
     * Full path of the .jasper file, assigned inside execute and read back by exportar4PDF and by
     * the error message.
     */
    private String relatorio;
    private final Usuario usuario;

    public RelatorioClientesPorVendedor(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            ProcessandoRotina.exibir();

            String nomeRelatorio = "lista_clientes_por_vendedor.jasper";

            // Builds a path such as <app>/relatorios/cliente/ that ends in a separator, so the
            // file name can be appended directly.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "cliente" + File.separator;

            // Report settings are reread here so that the logo path read below is current.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            mapa.put("TITULO", "Relatório de Clientes por Vendedor [ " + usuario.getFuncionario().getNomeFantasia() + " ]");
            // The report filters by the user's own id, not by the id of the linked funcionario.
            mapa.put("ID_VENDEDOR", usuario.getId());
            mapa.put("NOME_VENDEDOR", usuario.getFuncionario().getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());

            // The map keys must match the parameter names declared in the compiled report.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Clientes por VENDEDOR [ " + usuario.getFuncionario().getNomeFantasia() + " ]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Any failure, including a missing .jasper file, is shown to the user and then
            // rethrown wrapped in SQLException, the only checked exception Work.execute allows; if
            // it happened before relatorio was set, the message shows null.
            MensagemUtil.mensagemGrande(e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the filled print to <app>/Temp/<report file name>.pdf and opens it; for
     * lista_clientes_por_vendedor.jasper the file is lista_clientes_por_vendedor.jasper.pdf. If
     * relatorio is still null, new File(null) throws and lands in the catch, where the error is
     * shown and printed but not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            //criando arquivo PDF na pasta Temp e abrindo em seguida
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // cmd /c start hands the path to the Windows file association for .pdf, and exec
            // returns without waiting for the viewer.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, "
                    + "informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe",
                    JOptionPane.ERROR_MESSAGE
            );
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets a caller point exportar4PDF at another name; the next execute overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
