/*
 * Fills the date-filtered stock inventory template as a Hibernate Work, so the template runs its
 * own query on the JDBC connection that is supplied, instead of receiving beans. The constructor
 * stores a date string and a filter Date in static fields, and execute passes them as DATA_ESTOQUE
 * and DATA_FILTRO. Because the fields are static, the last instance built decides the values for
 * every instance. Company data, the logo and the report parameters are added before the fill, and
 * the print is shown in the report viewer.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.ParametroSistema;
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

public class RelatorioIventarioProdutosPorData implements Work {

    private static String data;
    private static Date dataFiltro;

    public RelatorioIventarioProdutosPorData(String data, Date dataFiltro) {
        RelatorioIventarioProdutosPorData.data = data;
        RelatorioIventarioProdutosPorData.dataFiltro = dataFiltro;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        // Parameters are read before the try block, so a failure here is not turned into the error
        // dialog.
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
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
            mapa.put("DATA_FILTRO", dataFiltro);

            JasperPrint jp;

            // Passing the Connection makes Jasper run the query stored in the template, with
            // DATA_FILTRO available to it as a parameter.
            jp = JasperFillManager.fillReport(caminhoRelatorio + "produto_inventario_estoque_por_data.jasper", mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("INVENTÁRIO DE ESTOQUE");

            FormVisualizaRelatorio.lbTituloRelatorio.setText("INVENTÁRIO DE ESTOQUE");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Failures in the fill or the viewer are caught here, logged with their stack and
            // shown, so they do not propagate to whoever runs this Work.
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }
    }
}
