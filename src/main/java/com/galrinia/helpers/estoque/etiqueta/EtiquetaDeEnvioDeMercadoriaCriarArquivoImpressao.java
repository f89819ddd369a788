/*
 * Fills the compiled shipping-label report for a single EtiquetaDeEnvioDeProduto and returns the
 * resulting JasperPrint. The title parameter comes from the company configuration. The logo
 * parameter is set only when the logo image exists under the application's Relatorios folder.
 */
package com.galrinia.helpers.estoque.etiqueta;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.EtiquetaDeEnvioDeProduto;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class EtiquetaDeEnvioDeMercadoriaCriarArquivoImpressao {

    /**
     * On a JRException the error dialog is shown and the blank JasperPrint created at the start is
     * returned, so callers get an empty print instead of an exception.
     */
    static public JasperPrint criar(EtiquetaDeEnvioDeProduto registro) {
        JasperPrint printer = new JasperPrint();

        try {
            List<EtiquetaDeEnvioDeProduto> registros = new ArrayList<>();

            // The report's data source expects a collection, so the single record is wrapped in a
            // one-element list, giving the report exactly one row.
            registros.add(registro);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            Map parametros = new HashMap();
            parametros.put("TITULO", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloEtiquetaEnvioMercadoria());
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }  



            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "etiqueta" + File.separator + "EtiquetaDeEnvioDeProduto.jasper", parametros, jrds);
        } catch (JRException e) {
            DialogExcecao.show(e);
        }

        return printer;
    }
}
