/*
 * Fills and shows the products-in-promotion Jasper report for one PromocaoSemana as a Hibernate
 * Work, run on the JDBC connection the session supplies. The constructor fixes the promotion.
 * execute builds the .jasper path under the application folder, reloads report settings and passes
 * company, schema and promotion values as parameters. It then fills the report and opens the
 * result in the shared report viewer, and any failure is shown to the user and rethrown as
 * SQLException.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.PromocaoSemana;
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

public class RelatorioProdutoEmPromocaoOferta implements Work {

    /**
     * Full path of the compiled report; null until execute assigns it, and reused in the error
     * messages.
     */
    private String relatorio;
    private final PromocaoSemana promocao;

    /**
     * promocao must be non-null, since execute reads its id and name.
     */
    public RelatorioProdutoEmPromocaoOferta(PromocaoSemana promocao) {
        this.promocao = promocao;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Reloads report settings before the logo path is read from them below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + "RelatorioDeProdutosPorPromocao.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("ESQUEMA", FormPrincipal.ESQUEMA_BANCO);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // Keys must match parameter names declared in the .jasper file, or the values are not
            // seen by the report.
            mapa.put("IDPROMOCAO", promocao.getId());
            mapa.put("PROMOCAO", promocao.getNome());

            mapa.put("TITULO", "RELATÓRIO DE PRODUTOS - EM PROMOÇÃO / OFERTA GALRINIA");

            // Runs the report's own query on the connection Hibernate supplied, with mapa as the
            // parameter values.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The viewer's frame and label are static and shared by every report, so both titles
            // are set again here.
            FormVisualizaRelatorio.frameInterno.setTitle("RELATÓRIO DE PRODUTOS - EM PROMOÇÃO / OFERTA - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("RELATÓRIO DE PRODUTOS - EM PROMOÇÃO / OFERTA - GALRINIA");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);


        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Work.execute may only throw SQLException, so any failure is wrapped with the
            // original as cause; if it fails before the path is set, the message ends in "null".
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
