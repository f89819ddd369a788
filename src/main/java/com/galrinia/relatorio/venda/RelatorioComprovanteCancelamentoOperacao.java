/*
 * Shows a one-record cancellation receipt. visualizar wraps the given CancelamentoOperacao in a
 * single-element list and fills RegistroCancelamentoOperacao.jasper with the logo path and company
 * logo mark as parameters. It then opens the result in the shared viewer dialog. The progress
 * indicator is shown first and is closed here only when an exception occurs, and errors are
 * printed and written to the PDV error log rather than rethrown.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.CancelamentoOperacao;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioComprovanteCancelamentoOperacao {

    public static void visualizar(CancelamentoOperacao vp) {

        ProcessandoRotina.exibir();
        List<CancelamentoOperacao> objetos = new ArrayList<>();
        objetos.add(vp);
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator + File.separator + "cupom" + File.separator;
        // Reloads report parameters before the logo path is read from them below.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            JRBeanCollectionDataSource jrds =
                    new JRBeanCollectionDataSource(objetos);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            // The jasper file name is appended to the folder path built above.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RegistroCancelamentoOperacao.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("CANCELAMENTO DE OPERAÇÃO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("CANCELAMENTO DE OPERAÇÃO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }
}
