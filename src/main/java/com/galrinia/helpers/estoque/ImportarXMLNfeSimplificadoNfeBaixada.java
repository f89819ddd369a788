/*
 * Imports an already downloaded NF-e XML text into a goods receipt on a SwingWorker thread through
 * ImportacaoSimplesXMLDiretoNFe, showing a busy indicator around the work.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.helpers.nfe.ImportacaoSimplesXMLDiretoNFe;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.SwingWorker;

public class ImportarXMLNfeSimplificadoNfeBaixada extends SwingWorker<Void, Void> {

   private final RecebimentoProduto recebimento;

   private final String xml;

   public ImportarXMLNfeSimplificadoNfeBaixada(RecebimentoProduto recebimento, String xml) {
      this.recebimento = recebimento;
      this.xml = xml;
   }


   @Override
   protected Void doInBackground() {
      ProcessandoRotina.exibir("Importando nota fiscal");
      ImportacaoSimplesXMLDiretoNFe importacaoSimplesXMLDiretoNFe = new ImportacaoSimplesXMLDiretoNFe();
      importacaoSimplesXMLDiretoNFe.importarXML(recebimento, xml);
      return null;
   }

   @Override
   protected void done() {
      try {
         get();
         ProcessandoRotina.fechar();
      } catch (Exception e) {
         ProcessandoRotina.fechar();
         DialogExcecao.show(e);
      }
   }

}
