/*
 * Builds the Jasper report of products without movement over a given number of days and shows it
 * in the shared report viewer. When Hibernate runs execute, a positive day count is passed as DIAS
 * to the compiled template under relatorios/produto, filled over the supplied connection and
 * loaded into FormVisualizaRelatorio. Any other count only shows a warning. The resolved path
 * stays in relatorio for the error message and for exportar4PDF.
 */
package com.galrinia.relatorio.cadastro;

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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosSemMovimento implements Work {

    private String relatorio;
    /**
     * The zero initializer is always replaced by the constructor argument.
     */
    private long dias = 0;

    public RelatorioProdutosSemMovimento(long dias) {
        this.dias = dias;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        // Zero or negative counts skip the report entirely: the connection is not used and
        // relatorio keeps its previous value.
        if (dias > 0) {
            try {
                
                String nomeRelatorio = "ProdutosNaoMovimentados.jasper";
                String caminhoRelatorio = PathAplicacao.path() + File.separator
                        + "relatorios" + File.separator + "produto" + File.separator;

                // Called on the same object that getRelatorioPathLogo reads below, so it stays
                // ahead of the map.
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

                relatorio = caminhoRelatorio + nomeRelatorio;

                HashMap mapa = new HashMap();
                
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                // The long is boxed to Long, so for dias = 30 the template receives 30L as DIAS.
                mapa.put("DIAS", dias);
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("TITULO", "Relatório de produtos sem movimentação");

                // Reads the compiled template from the stored path and runs its query on the
                // Hibernate connection.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                JDialog janela = FormVisualizaRelatorio.getInstancia();

                FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "
                        + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                FormVisualizaRelatorio.lbTituloRelatorio.setText("Catálogo de não movimentados ]");

                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                // Any failure is shown and then rethrown as SQLException with its cause, the only
                // checked type execute may throw.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("Informe uma quantidade de dias maior que ZERO");
        }
    }

    public void exportar4PDF(net.sf.jasperreports.engine.JasperPrint arquivoExportar) {

        try {
            // new File(null) throws NullPointerException when no path has been stored, and the
            // catch below turns that into the error message.
            String nomeArquivo = new File(this.getRelatorio()).getName();
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + nomeArquivo + ".pdf");

            // Opens the exported PDF through the Windows command shell; failures are reported and
            // printed, not thrown.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + nomeArquivo + ".pdf");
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
