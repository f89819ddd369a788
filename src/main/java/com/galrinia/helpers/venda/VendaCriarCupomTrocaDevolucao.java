/*
 * Fills the Jasper exchange/return receipt for one VendaDevolucao. The record is wrapped in a
 * one-element bean data source and the title parameters are set. A logo path is added only when
 * the image exists, and then the compiled CupomDevolucaoTroca.jasper under the application's
 * Relatorios/venda/cupom folder is filled.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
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

public class VendaCriarCupomTrocaDevolucao {

    public JasperPrint criar(VendaDevolucao registro) {
        // Starts as an empty JasperPrint, so when filling fails with JRException the caller gets
        // this empty print instead of null.
        JasperPrint printer = new JasperPrint();
        try {
            List<VendaDevolucao> registros = new ArrayList<>();
            // The data source holds exactly this one record.
            registros.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();
            parametros.put("parameter1", "TROCA/DEVOLUCAO");
            parametros.put("TITULO_CUPOM", "CUPOM DE TROCA / DEVOLUCAO");
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is put only when the file exists. Otherwise the key is absent
            // from the map when the report is filled.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path()
                    + File.separator + "Relatorios" 
                    + File.separator
                    + "logo-cupom.png")){
                 parametros.put("logo", PathAplicacao.path()
                    + File.separator + "Relatorios" 
                    + File.separator
                    + "logo-cupom.png");
            }
            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator
                    + "Relatorios"
                    + File.separator
                    + "venda"
                    + File.separator
                    + "cupom"
                    + File.separator
                    + "CupomDevolucaoTroca.jasper", parametros, jrds);

        } catch (JRException e) {
            // The error is shown to the user and written to the PDV error log. The method then
            // returns the empty print created above.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }
        return printer;
    }

}
