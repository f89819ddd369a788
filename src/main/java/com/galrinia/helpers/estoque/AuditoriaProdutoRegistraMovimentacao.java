/*
 * Records one AUDITORIA stock movement for every item of an audit. Each movement takes the item's
 * product, its quantity, the product's current stock and the audit's description.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.modelo.ProdutoAuditoriaItem;

public class AuditoriaProdutoRegistraMovimentacao {

   public static void registrarMovimentoRecebimento(ProdutoAuditoria auditoria) {
      auditoria.getItens()
              .forEach(item -> registrar(item));
   }

   private static void registrar(ProdutoAuditoriaItem item) {
      // The item quantity is passed in both the second and fourth positions, with the product's
      // current stock between them. The audit description is the last argument.
      RegistraProdutoMovimentacao.registrar(
              item.getProduto(),
              item.getQuantidade(),
              item.getProduto().getProdutoEstoque().getEstoque(),
              item.getQuantidade(),
              TipoMovimento.AUDITORIA,
              TipoProdutoMovimentacao.AUDITORIA,
              item.getProdutoAuditoria().getDescricao()
      );
   }

}
