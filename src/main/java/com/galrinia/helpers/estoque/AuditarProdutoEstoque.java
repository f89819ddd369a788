/*
 * Applies each non-null audit item to its stock and saves that stock through the repository.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.ProdutoAuditoriaItem;
import com.galrinia.repositorio.ProdutoEstoqueRepository;

import java.io.Serializable;
import java.util.List;

public class AuditarProdutoEstoque implements Serializable {

   private static ProdutoEstoqueRepository repository;

   public static void auditar(List<ProdutoAuditoriaItem> itens) {
      // A new repository is created on each call and kept in the static field.
      repository = new ProdutoEstoqueRepository();
      itens.stream()
              .filter(item -> item != null)
              .forEach(produtoEstoque -> {
                 // The item is audited first, and then the stock it returns from estoque() is
                 // saved.
                 produtoEstoque.auditar();
                 repository.atualizar(produtoEstoque.estoque());
              });
   }
}
