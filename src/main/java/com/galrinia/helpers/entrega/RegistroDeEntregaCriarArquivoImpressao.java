/*
 * Builds a filled JasperReports document for one delivery record. The record is wrapped in a print
 * model, and that model becomes the only row of a bean data source. The compiled report and the
 * logo image are both read from the Relatorios folder under the application path.
 */
package com.galrinia.helpers.entrega;

import com.galrinia.modelo.ImpressaoRegistroDeEntrega;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RegistroDeEntregaCriarArquivoImpressao {

   public JasperPrint criar(RegistroDeEntrega registro) {

      ImpressaoRegistroDeEntrega impressao = new ImpressaoRegistroDeEntrega(registro);

      // Starts as an empty JasperPrint, so a failed fill still returns a document object instead
      // of null.
      JasperPrint documento = new JasperPrint();

      try {

         List<ImpressaoRegistroDeEntrega> objetos = new ArrayList<>();
         objetos.add(impressao);

         JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(objetos);
         // The report receives its title text in parameter1 and the logo's file path in logo.
         Map parametros = new HashMap<>();
         parametros.put("parameter1", "COMPROVANTE DE ENTREGA");
         parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

         documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Entrega" + File.separator + "ComprovanteDeRegistroDeEntrega.jasper", parametros, jrds);

      } catch (JRException e) {
         // On a fill error the exception is shown to the user and written to the PDV log. The
         // empty document from above is then returned instead of the exception propagating.
         DialogExcecao.show(e);
         ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
      }

      return documento;
   }
}
