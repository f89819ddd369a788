/*
 * Fills the stock-quantity versus sale-price Jasper report as a Hibernate Work on the session's
 * JDBC connection and shows it in the shared report viewer. execute builds the .jasper path and
 * reloads report settings, then passes logo, company and schema values as parameters. On any
 * failure it shows a message and rethrows as SQLException.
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutoEstoqueVenda implements Work {

    /**
     * Full path of the compiled report, assigned in execute; if execution fails earlier it stays
     * null and the error message reads "null".
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Must run before getRelatorioPathLogo below so the logo path reflects the reloaded
            // settings.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + "estoque_quantidade.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // ESQUEMA carries FormPrincipal.ESQUEMA_BANCO; the key must match a parameter declared
            // in the report.
            mapa.put("ESQUEMA", FormPrincipal.ESQUEMA_BANCO);
            mapa.put("NOME_EMPRESA",  FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // The viewer's static frame and label are shared with every other report, so both
            // titles are set before showing.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ESTOQUE DE PRODUTOS (ESTOQUE x PREÇO DE VENDA) - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ESTOQUE DE PRODUTOS (ESTOQUE x PREÇO DE VENDA) - GALRINIA");

            // The print is loaded into the viewer before the dialog is shown.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);


        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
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
