package com.galrinia.helpers.estoque;

import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.repositorio.ProdutoAuditoriaRepository;

import java.util.Optional;

/**
 * Loads a stock audit with its items by id, returning an empty Optional when no record exists.
 */
public class ProdutoAuditoriaBuscarId {
    
    private static ProdutoAuditoriaRepository repository;
    
    public static Optional<ProdutoAuditoria> buscar(long id){
        // A new repository is created on each call and stored in the static field.
        repository = new ProdutoAuditoriaRepository();
        Optional<ProdutoAuditoria> produtoAuditoriaBanco = Optional.ofNullable(repository.peloIdComItens(id));

        return produtoAuditoriaBanco;
    }
    

}
