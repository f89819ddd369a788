/*
 * Product lookups that each create a new ProdutoRepository per call. buscar wraps any failure in
 * RuntimeException. buscarPorId and primeiroProdutoCadastrado return null on any exception.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

public class BuscarProdutoPorCodigo {

  /**
   * Returns null when no product is found; a lookup failure is thrown as an unchecked exception.
   */
  public Produto buscar(String codigo) {
    try{
      ProdutoRepository pRepository = new ProdutoRepository();
      Produto p = pRepository.buscarPorCodidoBarrasAtivo(codigo);
      return p;
    }catch(Exception e){
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Because the exception is swallowed, null here means either no match or a failed lookup.
   */
  public Produto buscarPorId(String codigo) {
    try{
      ProdutoRepository pRepository = new ProdutoRepository();
      Produto p = pRepository.buscarById(codigo);
      return p;
    }catch(Exception e){
      return null;
    }
  }
  
  /**
   * As in buscarPorId, null covers both an empty result and a failure.
   */
  public Produto primeiroProdutoCadastrado() {
    try{
      ProdutoRepository pRepository = new ProdutoRepository();
      Produto p = pRepository.pegaPrimeiroProdutoCadastrado();
      return p;
    }catch(Exception e){
      return null;
    }
  }
  
}
