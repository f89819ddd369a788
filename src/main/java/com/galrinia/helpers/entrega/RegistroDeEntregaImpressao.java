/*
 * Shows a delivery receipt in the shared report viewer dialog. It builds the print, sets the
 * viewer's window and label titles, loads the report, names the PDF after the record id, and then
 * opens the dialog. Any exception is recorded through ErroERPUtil rather than thrown.
 */
package com.galrinia.helpers.entrega;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class RegistroDeEntregaImpressao {

   /**
    * Static, so it holds the document from the most recent call and is shared by all callers.
    */
   private static JasperPrint printer;

   public static void visualizar(RegistroDeEntrega registro) {
      RegistroDeEntregaCriarArquivoImpressao criadorImpressao = new RegistroDeEntregaCriarArquivoImpressao();
      try {
         printer = criadorImpressao.criar(registro);
         JDialog janela = FormVisualizaRelatorio.getInstancia();
         FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE ENTREGA");
         FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE ENTREGA");
         FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
         // The PDF name follows the record id, so id 15 gives "COMPROVANTE DE ENTREGA Nº 15".
         FormVisualizaRelatorio.NOME_PDF = "COMPROVANTE DE ENTREGA Nº " + registro.getId();
         ChamarDialog.chamar(janela, true);
      } catch (Exception e) {
         ErroERPUtil erroERPUtil = new ErroERPUtil();
         erroERPUtil.gravar(e);
      }
   }
}
