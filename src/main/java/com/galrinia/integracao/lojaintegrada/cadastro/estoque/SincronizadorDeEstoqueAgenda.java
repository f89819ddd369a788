/*
 * Pushes a product's stock to Loja Integrada, first sending the product itself through
 * SincronizadorDeProduto when its online id is null or 0. One LojaIntegradaUtils,
 * SincronizadorDeProduto and ConsultarProdutoPorSku are created in the constructor and reused on
 * every call, so the store keys are read once per instance. If the API reports a duplicate,
 * ConsultarProdutoPorSku is called for the product and the stock update is tried once more. Other
 * failures surface as NegocioException.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.estoque;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.lojaintegrada.cadastro.produto.ConsultarProdutoPorSku;
import com.galrinia.integracao.lojaintegrada.cadastro.produto.SincronizadorDeProduto;
import com.galrinia.lojaintegrada.dto.ProdutoEstoqueDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.ProdutoEstoque;

import java.math.BigDecimal;

public class SincronizadorDeEstoqueAgenda {

    private SincronizadorDeProduto sincronizador = null;
    private ConsultarProdutoPorSku consultarProdutoPorSku = null;
    private LojaIntegradaUtils utils = null;


    /**
     * Only a LojaIntegradaApiExcecao raised while building the client is converted to
     * NegocioException here. The keys are the configuration values current at construction time.
     */
    public SincronizadorDeEstoqueAgenda() {

        try {

            this.sincronizador = new SincronizadorDeProduto();
            this.consultarProdutoPorSku = new ConsultarProdutoPorSku();
            this.utils = new LojaIntegradaUtils( FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(), FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao() );

        } catch (LojaIntegradaApiExcecao ex ) {
            throw new NegocioException( ex.getMessage() );
        }

    }

    public void sincronizar( ProdutoEstoque estoque){

        try {

            // After the product sync, the stock update reads idVendaOnline from the product again,
            // so it sends whatever id the product sync left on it.
            if( estoque.getProduto().getIdVendaOnline() == null || estoque.getProduto().getIdVendaOnline() == 0)  {
                System.out.println("SINCRONIZANDO PRODUTO PRIMEIRO");
                this.sincronizador.sincronizar( estoque.getProduto() );
                this.sincronizarEstoque( estoque, utils );
            }else{
                this.sincronizarEstoque( estoque, utils );
            }

        }catch (LojaIntegradaApiExcecao ex) {
            if( ex.getMessage() == null )
                throw new NegocioException( ex.getMessage() );
            // Any API message containing DUPLICADO in any letter case, such as "produto
            // duplicado", starts the recovery path. Failures inside that path are wrapped again
            // rather than retried.
            if( ex.getMessage().toUpperCase().contains("DUPLICADO") ){

                try {
                    consultarProdutoPorSku.consultar(estoque.getProduto());
                    this.sincronizarEstoque( estoque, utils );
                } catch (LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaApiExcecao | LojaIntegradaExcecao e) {
                    throw new NegocioException( e.getMessage() );
                }

            }else{
                throw new NegocioException( ex.getMessage() );
            }
        } catch (LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaExcecao ex) {

            throw new NegocioException( ex.getMessage() );
        }

    }

    /**
     * Builds the same managed-stock payload as SincronizadorDeEstoque. Stock that is zero or
     * negative becomes 0, positive stock is truncated to an int (3.5 becomes 3), and the status is
     * 0 when in stock and -1 when out. The payload is sent with the product's current
     * idVendaOnline, and exceptions propagate to sincronizar.
     */
    private void sincronizarEstoque( ProdutoEstoque estoque, LojaIntegradaUtils utils ) throws LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaApiExcecao, LojaIntegradaExcecao {
        ProdutoEstoqueDTO dto = new ProdutoEstoqueDTO();

        dto.setGerenciado( true );
        if( (estoque.getEstoque().compareTo( BigDecimal.ZERO ) <=0) ){
            dto.setQuantidade(0);
        }else{
            dto.setQuantidade( estoque.getEstoque().intValue() );
        }
        dto.setSituacao_em_estoque(0);//Produto Disponivel para Venda
        dto.setSituacao_sem_estoque(-1);//Produto Indisponivel para Venda
        utils.estoqueProdutoAtualizar( estoque.getProduto().getIdVendaOnline(), dto );
    }
}
