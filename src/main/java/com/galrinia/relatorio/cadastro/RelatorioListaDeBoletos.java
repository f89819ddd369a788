/*
 * Converts a list of BoletoACBrTitulo into BoletoRelatorio beans, fills the bank-slip list report
 * from them and shows it in the shared viewer dialog. The progress indicator covers both the
 * conversion and the fill. A conversion failure is rethrown to the caller. A fill or display
 * failure is printed to the console and shown in DialogExcecao.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.BoletoRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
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

public class RelatorioListaDeBoletos {

    public static void visualizar(List<BoletoACBrTitulo> titulos) {
        // The progress indicator is shown before conversion; ChamarDialog closes it before the
        // report is shown, and each failure closes it.
        ProcessandoRotina.exibir();
        // One BoletoRelatorio is built per title, in list order, and montarObjeto fills it from
        // that title.
        List<BoletoRelatorio> registros = new ArrayList<>();
        try {
            titulos.forEach(titulo -> {
                BoletoRelatorio boletoRelatorio = new BoletoRelatorio();
                boletoRelatorio.montarObjeto(titulo);
                registros.add(boletoRelatorio);
            });
        } catch (RuntimeException e) {
            // forEach can only throw unchecked exceptions, so catching RuntimeException covers
            // every failure here; the indicator is closed and the same exception propagates to the
            // caller.
            ProcessandoRotina.fechar();
            throw e;
        }

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "boleto" + File.separator;

        // This call and the path above sit outside both try blocks, so exceptions from them go
        // straight to the caller.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // An empty titles list gives an empty bean list and a report with no detail rows.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "BoletosListados.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("LISTA DE BOLETOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("LISTA DE BOLETOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Fill or display failures close the indicator, print the stack trace and show the
            // exception, but are not rethrown.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.show(e);
        }
    }
}
