/*
 * Imports an NF-e into a goods receipt on a SwingWorker background thread, choosing the source
 * from the constructor used. doInBackground shows a busy indicator and imports from the XML text,
 * from the entry note's file, or with only the receipt. done then reports any failure, closes the
 * indicator and refreshes the receipt form's duplicate list.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.helpers.nfe.ImportacaoSimplesXMLNFe;
import com.galrinia.modelo.NotaFiscalEntradaXML;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class ImportarXMLNfeSimplificado extends SwingWorker<Void, Void> {

   private RecebimentoProduto recebimento;

   private String xml;

   private Boolean xmlArquivo = Boolean.FALSE;

   private NotaFiscalEntradaXML entradaXML;

   public ImportarXMLNfeSimplificado(RecebimentoProduto recebimento) {
      this.recebimento = recebimento;
   }

   public ImportarXMLNfeSimplificado(String xml) {
      this.xml = xml;
   }

   public ImportarXMLNfeSimplificado(RecebimentoProduto recebimento, NotaFiscalEntradaXML nota) {
      this.recebimento = recebimento;
      this.entradaXML = nota;
   }

   @Override
   protected Void doInBackground() {
      ProcessandoRotina.exibir("Importando nota fiscal");
      ImportacaoSimplesXMLNFe importacaoSimplesXMLNFe = new ImportacaoSimplesXMLNFe();
      // Non-blank XML text takes precedence over an entry note, and whitespace-only text counts as
      // blank. When neither is set, the importer receives only the receipt.
      if (StringUtils.isNotBlank(xml)) {
         importacaoSimplesXMLNFe.importarXML(recebimento, xml);
      } else if (entradaXML != null) {
         importacaoSimplesXMLNFe.importarXMLPath(recebimento, entradaXML.getArquivo());
      } else {
         importacaoSimplesXMLNFe.importarXML(recebimento);
      }
      return null;
   }

   @Override
   protected void done() {
      try {
         get();
      } catch (Exception e) {
         DialogExcecao.show(e);
      } finally {
         // Runs whether or not the import failed, on the event dispatch thread where done is
         // invoked.
         ProcessandoRotina.fechar();
         FormRecebimentoProdutoItens.getInstancia().listarDuplicatas();
      }
   }
}
