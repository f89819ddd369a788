/*
 * Fills the negative-stock Jasper report as a Hibernate Work on the session's JDBC connection and
 * shows it in the shared report viewer; unlike several sibling reports it passes no ESQUEMA
 * parameter. exportar4PDF writes a given JasperPrint to a PDF in the application's Temp folder and
 * asks the Windows shell to open it. Its file name comes from relatorio, so execute or
 * setRelatorio must run first.
 */
package com.galrinia.relatorio.estoque;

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

public class RelatorioProdutoEstoqueNegativo implements Work {

    /**
     * Path of the compiled report, set by execute; exportar4PDF also reads it to name the PDF.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Reloads report settings so the logo path read below is current.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + "estoque_quantidade_negativa.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA",  FormPrincipal.EMPRESA.getNomeFantasia());

            // The report's own query runs on this connection; only logo, brand and company name
            // are passed in.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ESTOQUE DE PRODUTOS (ESTOQUE NEGATIVO) - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ESTOQUE DE PRODUTOS (ESTOQUE NEGATIVO) - GALRINIA");

           FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
           ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Failures are shown, then rethrown as SQLException, the only checked type
            // Work.execute allows, with the cause kept.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Any failure is caught and shown in a dialog rather than thrown, including a
     * NullPointerException from new File when relatorio is still null.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // The PDF name keeps the .jasper extension: estoque_quantidade_negativa.jasper becomes
            // estoque_quantidade_negativa.jasper.pdf in Temp.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // "cmd /c start" hands the file to Windows to open with its default application; exec
            // returns without waiting for it.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");

        } catch (Exception ex) {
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
