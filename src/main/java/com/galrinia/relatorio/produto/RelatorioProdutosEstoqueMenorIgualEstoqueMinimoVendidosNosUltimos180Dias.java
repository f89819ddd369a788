/*
 * Runs the report of products whose stock is at or below the minimum and that were sold in the
 * last 180 days, as a Hibernate Work over the connection passed to execute. execute saves the
 * resolved report path in relatorio and fills the compiled report with title, company and user
 * parameters from the shared FormPrincipal state. It then shows the result in the shared
 * FormVisualizaRelatorio viewer. Errors close the processing indicator, show a message and are
 * rethrown as SQLException. exportar4PDF writes a print to Temp as a PDF named after relatorio and
 * opens it with the Windows start command.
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
 * Produtos com estoque menor ou igual ao estoque minimo vendidos nos ultimos 180 dias
 *
 */

public class RelatorioProdutosEstoqueMenorIgualEstoqueMinimoVendidosNosUltimos180Dias implements Work {

    /**
     * Compiled report path, set by execute or setRelatorio. It names both error messages and the
     * exported PDF.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();

            String nomeRelatorio = "RelatorioDeProdutosAbaixoDoEstoqueMinimoVendidoUltimos180Dias.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Stored before the fill, so failures from here on report the full path.
            relatorio = caminhoRelatorio + nomeRelatorio;

            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The "<=" is plain text in the title parameter. The stock condition itself lives in
            // the report's query.
            mapa.put("TITULO", "Relatório de Produtos com estoque <= estoque mínimo");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());

            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            // getFuncionario must return a linked employee, or this line throws and the catch
            // reports it.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // The window title above carries the username, and this label carries the fixed report
            // name.
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com estoque  <= estoque mínimo");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Rethrown after the message because Work.execute allows only SQLException. The
            // original exception is kept as the cause.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Unlike the 90-day report, this uses relatorio directly, so a null path makes new
            // File throw NullPointerException, which the catch reports. After execute, the file is
            // Temp/RelatorioDeProdutosAbaixoDoEstoqueMinimoVendidoUltimos180Dias.jasper.pdf.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // Builds the same path string as the export line, and the two must stay identical. The
            // empty "" is start's title argument, so the PDF opens in its associated program.
            Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf"});
        } catch (Exception ex) {
            // The error is shown and printed but not thrown, so the caller continues as if the
            // export had worked.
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
