package com.galrinia.graficos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

/**
 * Hibernate Work that fills the monthly quantity sold report for one product and opens it in the
 * shared report viewer window.
 */
public class GraficoQuantidadeProdutoVendidoPorData implements Work {

    /**
     * These fields are static, so every new instance overwrites them for all instances. execute
     * uses the arguments of the object built most recently.
     */
    private static String idProduto;
    private static Integer mesFiltro;
    private static Integer anoFiltro;
    private static String descricaoProduto;

    public GraficoQuantidadeProdutoVendidoPorData(String idProduto, Integer mesFiltro, Integer anoFiltro, String descricaoProduto) {
        GraficoQuantidadeProdutoVendidoPorData.idProduto = idProduto;
        GraficoQuantidadeProdutoVendidoPorData.mesFiltro = mesFiltro;
        GraficoQuantidadeProdutoVendidoPorData.anoFiltro = anoFiltro;
        GraficoQuantidadeProdutoVendidoPorData.descricaoProduto = descricaoProduto;
    }

    /* Executado pelo "work" de session do hibernate para imprimir o relatorio. Para esta implementação o nome do relatório Jasper está fixo */
    @Override
    public void execute(Connection conection) throws SQLException {

        // The path is built and the parameters are loaded outside the try, so failures here reach
        // the caller instead of being logged below.
        String caminhoRelatorio = (PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator);
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            /* Captura dados da empresa a ser exibida no relatório */
            Empresa empresa = FormPrincipal.EMPRESA;

            /* Parametros do relatório */
            HashMap mapa = new HashMap();

            /* Parametros para imprimir no relatório */
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The company name comes from getRazaoSocial here, while the chart reports use
            // getNomeFantasia.
            mapa.put("NOME_EMPRESA", empresa.getRazaoSocial());
            mapa.put("ID_PRODUTO", idProduto);
            mapa.put("DESCRICAO_PRODUTO", descricaoProduto);
            // Month and year go to the report as Integer objects. HashMap accepts null, so a
            // missing filter is passed through as null.
            mapa.put("MES_FILTRO", mesFiltro);
            mapa.put("ANO_FILTRO", anoFiltro);

            /* Carrega o local onde está o relatório a ser gerado */
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "produtos/produto_qtde_vendido_mensal.jasper", mapa, conection);
            /* pega a instancia da janela */
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            /* define o título da janela do relatório */
            FormVisualizaRelatorio.frameInterno.setTitle("Quantidade de produto vendido por data");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Quantidade de produto vendido por data");
            /* passa o jasper print para a janela */
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            /* chama a Janela iterna do relatorio */
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The error is logged to file and recorded, then rethrown, so the session sees
            // execute fail.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new SQLException(e.getMessage(), e);
        }
    }
}
