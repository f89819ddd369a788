/*
 * Hibernate Work that fills the minimum-stock-by-supplier report without a date filter, using the
 * connection passed to execute, and shows it in the shared report viewer dialog. execute records
 * the resolved .jasper path in relatorio. exportar4PDF later derives the PDF name from that field,
 * so execute or setRelatorio must run before exporting.
 */
package com.galrinia.relatorio.produto;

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

public class RelatorioProdutosEstoqueMinimoFornecedorSemData implements Work {

    /**
     * Path of the .jasper resolved by the last execute; it names the exported PDF and appears in
     * error messages.
     */
    private String relatorio;

    /**
     * On any failure an error dialog is shown and the exception is rethrown as an SQLException
     * with the cause attached, so the code that ran this Work is told the report failed.
     */
    @Override
    public void execute(Connection connection) throws SQLException {
        try {
            String nomeRelatorio = "ProdutosEstoqueMinimoFornecedor.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator
                    + "produto" + File.separator;
            // Parameters are loaded before the logo path is read from PARAMETRO_SISTEMA below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos Com estoque mínimo ");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            

            // Only logo, brand, title and company name are passed; the query lives inside the
            // .jasper and runs on the given connection.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, connection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno
                    .setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("\"Relatório de Produtos Com estoque mínimo");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,
                    "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    /**
     * String.valueOf turns a null relatorio into the text null, so exporting before execute writes
     * Temp/null.pdf instead of failing on new File. Otherwise the name is, for example,
     * ProdutosEstoqueMinimoFornecedor.jasper.pdf. The empty quoted argument to start is the window
     * title, which leaves the path as the file to open. Errors are shown and printed, not
     * rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            String nomeArquivo = new File(String.valueOf(relatorio)).getName();

            JasperExportManager.exportReportToPdfFile(arquivoExportar,
                    PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");

            Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", PathAplicacao.path() + File.separator + "Temp"
                    + File.separator + nomeArquivo + ".pdf"});
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(
                    "Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                            + ex.getMessage(),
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
