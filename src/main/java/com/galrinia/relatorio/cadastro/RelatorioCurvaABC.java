/*
 * Fills the ABC curve product report from an in-memory list of CurvaABCItem beans instead of a
 * database connection, and shows it in the shared viewer dialog. The caller's FormRotina is the
 * progress window: it is closed just before the viewer opens and again in finally, so it is closed
 * on both success and failure. Errors are recorded through ErroERPUtil and are not rethrown.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.dto.CurvaABCItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioCurvaABC {

    public static void visualizar(List<CurvaABCItem> registros, FormRotina rotina) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            // Each bean becomes one report row, and the report's fields read bean properties by
            // name; an empty list yields a report with no detail rows.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioCurvaABC.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("CURVA A-B-C DE PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("CURVA A-B-C DE PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            rotina.fechar();
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // The exception goes to ErroERPUtil.gravar and is not rethrown, so the caller cannot
            // tell from this method that the report failed.
            erroERPUtil.gravar(e);
        } finally {
            rotina.fechar();
        }
    }
}
