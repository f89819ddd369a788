/*
 * Fills a stock-by-sale-price report from a separate .jasper file as a Hibernate Work on the
 * session's connection. It shows the result in the shared viewer under the same title as
 * RelatorioProdutoEstoqueVenda, but passes no ESQUEMA parameter. exportar4PDF writes a given print
 * to a PDF in the Temp folder, named after relatorio, and asks Windows to open it. For that reason
 * execute or setRelatorio must run first.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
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

public class RelatorioProdutoEstoqueVendaOrdenadoQuantidade implements Work {

    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            ParametroSistema parametros = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");//le o arquivo parametro
            // Reloads report settings before the logo path is read from them.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // Only this .jasper file name and the missing ESQUEMA key set this report apart from
            // RelatorioProdutoEstoqueVenda; the displayed title is identical.
            relatorio = caminhoRelatorio + "estoque_quantidade_ordenado_por_quantidade.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA",  FormPrincipal.EMPRESA.getNomeFantasia());
            
            // Fills using the report's own query on the Hibernate-supplied connection.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ESTOQUE DE PRODUTOS (ESTOQUE x PREÇO DE VENDA) - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ESTOQUE DE PRODUTOS (ESTOQUE x PREÇO DE VENDA) - GALRINIA");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Shown, then rethrown as SQLException with the cause kept, since Work.execute allows
            // no other checked exception; the message ends in "null" if the path was not yet set.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Catches every failure, including a NullPointerException from new File when relatorio is
     * still null, and reports it in a dialog and on standard output.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // The name keeps ".jasper": estoque_quantidade_ordenado_por_quantidade.jasper becomes
            // estoque_quantidade_ordenado_por_quantidade.jasper.pdf.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // Windows "start" opens the PDF in its default application; exec does not wait for it.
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
