/*
 * Pushes one product's local stock level to Loja Integrada, but only for products already linked
 * there by a non-null, non-zero idVendaOnline; unlinked products are skipped without any error.
 * When the API answers that the account does not have the product, the product is marked as not
 * synchronised and saved instead of failing. Every other API error becomes a NegocioException.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.estoque;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.ProdutoEstoqueDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigDecimal;

public class SincronizadorDeEstoque {

    public void sincronizar( ProdutoEstoque estoque){

        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils( FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(), FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao() );

            if( estoque.getProduto().getIdVendaOnline() != null && estoque.getProduto().getIdVendaOnline() != 0 ){

                ProdutoEstoqueDTO dto = new ProdutoEstoqueDTO();
                dto.setGerenciado( true );
                // Stock that is zero or negative is sent as 0, and positive stock is truncated to
                // an int, so 7.9 is sent as 7.
                if( (estoque.getEstoque().compareTo( BigDecimal.ZERO ) <=0) ){
                    dto.setQuantidade(0);
                }else{
                    dto.setQuantidade( estoque.getEstoque().intValue() );
                }
                dto.setSituacao_em_estoque(0);//Produto Disponivel para Venda
                dto.setSituacao_sem_estoque(-1);//Produto Indisponivel para Venda
                utils.estoqueProdutoAtualizar( estoque.getProduto().getIdVendaOnline(), dto );
            }
        }catch (LojaIntegradaApiExcecao ex) {
            // A null message is rethrown at once, so the text comparison below never runs on null.
            if( ex.getMessage() == null )
                throw new NegocioException( ex.getMessage() );

            // Only this exact message, compared ignoring case, takes the recovery path: the
            // product is marked as not synchronised with the online store and persisted through
            // ProdutoRepository, and the method returns normally.
            if( ex.getMessage().equalsIgnoreCase( "Esta conta não possui cadastrado o produto informado" )){
                estoque.getProduto().marcarComoNaoSincronizadoVendaOnline();
                ProdutoRepository repository = new ProdutoRepository();
                repository.salvar( estoque.getProduto() );
            }else{
                throw new NegocioException( ex.getMessage() );
            }
        } catch (LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaExcecao ex) {

            throw new NegocioException( ex.getMessage() );
        }



    }
}
