package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;

import java.util.Optional;

public class RecebimentoProdutoBuscarId {
    
    //classe de acesso ao banco de dados
    private static final RecebimentoProdutoRepository repository = new RecebimentoProdutoRepository();
    
    /**
     * Loads the receipt together with its items. The Optional is empty when the repository returns
     * null for that id.
     */
    public static Optional<RecebimentoProduto> buscar(long id) {
	//busca com todos os itens do banco
	Optional<RecebimentoProduto> recebimentoProdutoBanco = Optional.ofNullable(repository.peloIdComItens(id));
	
	//retorna o registro do banco, se houver
	return recebimentoProdutoBanco;
	
    }
    
}
