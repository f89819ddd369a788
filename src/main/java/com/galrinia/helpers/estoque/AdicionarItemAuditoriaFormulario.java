/*
 * Checks the code and quantity typed for an audit item and adds the item to the audit when they
 * pass. On failure it plays the validation sound and shows the validator's errors.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.util.TocaAudio;
import com.galrinia.validador.ValidadorValidaFormularioItemAuditoria;

import java.math.BigDecimal;

public class AdicionarItemAuditoriaFormulario {

   public void adicionar(String codigo, String quantidade, ProdutoAuditoria auditoria) {
      TocaAudio tocaAudio = new TocaAudio();
      ValidadorValidaFormularioItemAuditoria validador = new ValidadorValidaFormularioItemAuditoria();
      if (validador.validar(codigo, quantidade, auditoria)) {
         // The quantity string becomes a BigDecimal only on this branch, after the validator has
         // accepted it.
         ProdutoAuditoriaAdicionaItem.adicionarItem(codigo, new BigDecimal(quantidade), auditoria);
      } else {
         tocaAudio.validacao();
         validador.exibirErros();
      }
   }
}
