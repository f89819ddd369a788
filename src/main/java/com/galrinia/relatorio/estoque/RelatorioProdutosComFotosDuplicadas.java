/*
 * Fills the report of products with duplicated photos as a Hibernate Work on the session's JDBC
 * connection and opens it in the shared report viewer. A processing indicator is shown while it
 * runs and closed on both the success and failure paths. Besides the usual logo parameters it
 * passes company contact data and the logged-in user's name. exportar4PDF writes a given print to
 * a PDF named after relatorio, without its .jasper extension, and asks Windows to open it.
 */
package com.galrinia.relatorio.estoque;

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

public class RelatorioProdutosComFotosDuplicadas implements Work {

    /**
     * Report path set in execute; exportar4PDF needs it set first.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            // Shown before any work; because of this, fechar is called both on success and in the
            // catch.
            ProcessandoRotina.exibir();
            // There is no lerParametrosRelatorio call here, so the logo path is whatever
            // PARAMETRO_SISTEMA already holds.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

            relatorio = caminhoRelatorio + "RelatorioDeProdutosComFotosDuplicadas.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Produtos com Fotos duplicadas");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // RAZEMP receives the trade name too, the same value as NOME_EMPRESA.
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            // Needs an authenticated user with a funcionario; a null in that chain throws and
            // lands in the catch.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS COM FOTOS DUPLICADAS - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS COM FOTOS DUPLICADAS - GALRINIA");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The indicator is closed before the viewer is shown, not after.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);


        } catch (Exception e) {
            // Also closed here so a failed fill does not leave the indicator open.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The regex strips only a trailing .jasper:
            // RelatorioDeProdutosComFotosDuplicadas.jasper gives
            // RelatorioDeProdutosComFotosDuplicadas.pdf.
            String nomeArquivo = new File(relatorio).getName().replaceFirst("\\.jasper$", "");
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // Opens the PDF with the Windows default handler; exec returns without waiting.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            // Failures, including a null relatorio, are shown and printed, not thrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }

    }

    /**
     * @return the relatorio
     */
    public String getRelatorio() {
        return relatorio;
    }

    /**
     * @param relatorio the relatorio to set
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
