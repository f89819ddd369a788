/*
 * Fills ProdutosInventarioComPrecoVendaSQL.jasper as a Hibernate Work, running the template's own
 * query on the connection that is supplied. It follows the same steps as the date-filtered
 * inventory: static date fields set by the constructor, company and logo parameters, the fill, and
 * then the report viewer.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Empresa;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioIventarioProdutosPorDataComPrecoVenda implements Work {

    /**
     * These fields are static, so each new instance overwrites the values that every instance
     * sees; create the instance right before running it.
     */
    private static String data;
    private static Date dataFiltro;

    public RelatorioIventarioProdutosPorDataComPrecoVenda(String data, Date dataFiltro) {
        RelatorioIventarioProdutosPorDataComPrecoVenda.data = data;
        RelatorioIventarioProdutosPorDataComPrecoVenda.dataFiltro = dataFiltro;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        // Unlike the other inventory reports, no ParametroSistema is created first, so
        // FormPrincipal.PARAMETRO_SISTEMA must already be set when this runs.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            Empresa empresa = FormPrincipal.EMPRESA;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", empresa.getRazaoSocial());
            mapa.put("CNPJ", empresa.getCnpj());
            mapa.put("IE", empresa.getIe());
            mapa.put("DATA_ESTOQUE", data);
            // DATA_FILTRO is passed as a java.util.Date, while DATA_ESTOQUE is passed as a string.
            mapa.put("DATA_FILTRO", dataFiltro);

            JasperPrint jp;

            // The SQL is stored in the template, so the filled print holds whatever that query
            // returns for DATA_FILTRO.
            jp = JasperFillManager.fillReport(caminhoRelatorio + "ProdutosInventarioComPrecoVendaSQL.jasper", mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("INVENTÁRIO DE ESTOQUE COM PREÇO DE VENDA");

            FormVisualizaRelatorio.lbTituloRelatorio.setText("INVENTÁRIO DE ESTOQUE COM PREÇO DE VENDA");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Errors are logged and shown, and doWork returns normally.
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }
    }
}
