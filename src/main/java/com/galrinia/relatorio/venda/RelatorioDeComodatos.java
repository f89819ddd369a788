/*
 * Builds and shows the comodato report from a list of DTOs. visualizar sets the titles on the
 * shared viewer and passes it whatever montar returns. montar fills RelatorioDeComodato.jasper
 * from the list as a bean data source and adds the logo parameter only when the logo file exists.
 * If filling fails, montar shows and logs the exception and returns an empty JasperPrint, so the
 * viewer still opens.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.dto.ComodatoDTO;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioDeComodatos {

    public static void visualizar(List<ComodatoDTO> registros) {

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Relatório de comodatos");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de comodatos");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(montar(registros));
        ChamarDialog.chamar(janela, true);
    }

    private static JasperPrint montar(List<ComodatoDTO> registros) {

        // Starts as an empty print, so a failed fill still hands a non-null value back to
        // visualizar.
        JasperPrint printer = new JasperPrint();
        try {
            JRBeanCollectionDataSource jrds =
                    new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();
            parametros.put("parameter1", "COMODATO");
            parametros.put("TITULO_CUPOM", "Relatório de comodatos");

            VerificaArquivo verificaArquivo = new VerificaArquivo();

            // When the file is missing, the "logo" key is simply not put in the map, so the report
            // gets no entry for it.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "comodato" + File.separator + "RelatorioDeComodato.jasper", parametros, jrds);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            e.printStackTrace();
        }
        return printer;
    }
}
