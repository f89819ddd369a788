/*
 * Fills the client list report from a caller-supplied list of Cliente beans and shows it in the
 * shared viewer dialog. The caller also supplies the title, and the logged-in user's name is added
 * as a parameter. No database connection is used, so the rows are exactly the list given. Failures
 * are handled inside and are not passed back to the caller.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioListaDeClientes {

    public static void visualizar(List<Cliente> clientes, String titulo) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "cliente" + File.separator;

        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        // Report settings are reread before the logo path is read below.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            // Each Cliente becomes one row, so the property names the report's fields use must
            // exist on Cliente.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(clientes);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // titulo is passed through unchanged, so the caller decides the heading printed in the
            // report, while the viewer's window title below is fixed.
            mapa.put("TITULO", titulo);
            // This needs a logged-in user with a linked funcionario; otherwise the
            // NullPointerException is handled by the catch below.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "lista_clientes.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("LISTA DE CLIENTES");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("LISTA DE CLIENTES");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Errors are not rethrown. The exception trace goes to standard error, the log gets the
            // message with the stack at this catch, and the user is told.
            System.out.println("ERRO ");
            e.printStackTrace();
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            // Some exceptions carry a null message, in which case the dialog text ends in "null".
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
        }
    }
}
