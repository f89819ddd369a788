/*
 * Runs the report of products with zero stock sold in the last 90 days as a Hibernate Work, using
 * the JDBC connection given to execute for the compiled report's query. execute stores the
 * resolved path in relatorio and passes title, company and user parameters from the shared
 * FormPrincipal state. It then shows the filled print in the shared FormVisualizaRelatorio viewer.
 * On failure it closes the processing indicator, shows a message and rethrows as SQLException.
 * exportar4PDF saves a print as a PDF in the Temp folder, named after relatorio, and opens it with
 * the Windows shell.
 */
package com.galrinia.relatorio.produto;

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
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

/*
 * Produtos com estoque zerado vendido nos ultimos 90 dias
 *
 */

public class RelatorioProdutosComEstoqueZeradoVendidosNosUtilmos90Dias implements Work {

    /**
     * Path of the compiled report. It is written by execute or setRelatorio and read by the error
     * message and exportar4PDF.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();

            String nomeRelatorio = "RelatorioDeProdutosSemEstoqueVendidoUltimos90Dias.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Assigned before filling, so an error message from the fill or the viewer shows the
            // full path.
            relatorio = caminhoRelatorio + nomeRelatorio;

            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The TITULO passed to the report and the viewer label set below carry different
            // texts.
            mapa.put("TITULO", "Relatório de Produtos com estoque zerado vendidos nos últimos 90 dias");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());

            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            // Throws if no user is logged in or the user has no linked employee. The catch turns
            // that into the report error message.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // Only the label text is fixed. The window title above carries the current username.
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com estoque menor ou igual ZERO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // The SQLException keeps the original exception as its cause, because Work.execute can
            // declare no other checked type.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // String.valueOf turns a null relatorio into the text "null", so exporting before any
            // run writes Temp/null.pdf instead of failing. After execute, the name is
            // RelatorioDeProdutosSemEstoqueVendidoUltimos90Dias.jasper.pdf.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf");
            // Rebuilds the same path as the export line, so any change to one must be made to
            // both. The empty "" is start's window-title argument and keeps the quoted path from
            // being taken as the title.
            Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf"});
        } catch (Exception ex) {
            // The failure is reported to the user and the console only. Nothing is thrown to the
            // caller.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema" + "\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
