/*
 * Checks the product code and quantity entered for a requisition and adds the product when they
 * pass. Otherwise it plays the validation sound and shows the collected errors.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Requisicao;
import com.galrinia.util.TocaAudio;
import com.galrinia.validador.ValidadorValidaFormularioRequisicaoProduto;

import java.math.BigDecimal;

public class AdicionarProdutoRequisicaoFormulario {

   /**
    * One audio player is shared by every call of the static method.
    */
   private static TocaAudio tocaAudio = new TocaAudio();

   public static void adicionar(String codigo, String quantidade, Requisicao requisicao) {
      ValidadorValidaFormularioRequisicaoProduto validador = new ValidadorValidaFormularioRequisicaoProduto();
      if (validador.validar(codigo, quantidade, requisicao)) {
         // The BigDecimal is built only after validation succeeds.
         RequisicaoProdutoAdicionaItem.adicionar(codigo, new BigDecimal(quantidade), requisicao);
      } else {
         tocaAudio.validacao();
         validador.exibirErros();
      }
   }
}
