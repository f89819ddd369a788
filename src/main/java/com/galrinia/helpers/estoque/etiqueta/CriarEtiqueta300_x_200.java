/*
 * Fills the three-column label report from a list of label beans and returns the filled print. The
 * template path is built once from the application folder when the class loads.
 */
package com.galrinia.helpers.estoque.etiqueta;

import com.galrinia.dto.etiqueta.EtiquetaEtiquetadoraDTO;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CriarEtiqueta300_x_200 {

    /**
     * Resolves to "<application path>/Relatorios/etiqueta/Etiqueta300mmX200_3_colunas.jasper"
     * using the platform separator; it is computed only once, at class load.
     */
    private static String PATH =  PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "etiqueta" + File.separator + "Etiqueta300mmX200_3_colunas.jasper";

    public static JasperPrint criar(EtiquetaEtiquetadoraDTO etiqueta) {
        // Wraps the single label in a one-element list so it takes the same path as a batch.
        return criar(Collections.singletonList(etiqueta));
    }

    public static JasperPrint criar(List<EtiquetaEtiquetadoraDTO> registros) {
        // Shows the label count first; for 3 records the text is "Serão impressa(s) 3
        // etiqueta(s)".
        MensagemUtil.confirmacao("Serão impressa(s) " + registros.size() + " etiqueta(s)");
        JasperPrint printer = new JasperPrint();
        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
        Map parametros = new HashMap<>();
        try {
            printer = JasperFillManager.fillReport(PATH, parametros, jrds);
        } catch (JRException ex) {
            // On a fill error the exception is shown in a dialog and the empty JasperPrint created
            // above is returned, so callers never receive null from this method.
            DialogExcecao.show(ex);
        }
        return printer;
    }
}
