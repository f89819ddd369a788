/*
 * Fills the cheques template from a list of Cheque beans and shows it in the shared
 * FormVisualizaRelatorio dialog. The report parameters are reloaded before the parameter map is
 * built, and that map includes the name of the authenticated user's employee. Errors are printed
 * and logged, but the user sees no dialog.
 */
package com.galrinia.relatorio.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioCheques {

    public static void visualizar(List<Cheque> contas, String titulo) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro" + File.separator;
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            // No null or empty check is made on the list before it becomes the data source.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("TITULO", titulo);
            // This chain dereferences the authenticated user and that user's employee. A null
            // anywhere in it throws, and the catch below handles it.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "cheques.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The print is placed on the viewer's printer field directly, and it is also passed to
            // chamarRelatorio just below.
            FormVisualizaRelatorio.getInstancia().printer = jp;
            FormVisualizaRelatorio.frameInterno.setTitle("CHEQUES");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("CHEQUES");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Nothing is shown to the user on failure, and the dialog stays closed.
            System.out.println("ERRO ");
            e.printStackTrace();
            // The log receives the exception's own trace.
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }
    }

}
