/*
 * Finds a product on Loja Integrada by its SKU and records the result on the local product. A null
 * result list marks the product as not synchronized and saves it. Otherwise each listed entry with
 * a matching SKU copies its id and URL, stamps the send time and saves. API errors become
 * NegocioException.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.produto;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.ListaProdutoDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.time.LocalDateTime;

public class ConsultarProdutoPorSku {

    public ConsultarProdutoPorSku() {
    }

    public void consultar(Produto produto) {
        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());
            ListaProdutoDTO response = utils.produtoListarPorSku(produto.montarSku());

            // Only a null list takes this branch; an empty list falls through to the stream below
            // and saves nothing.
            if (response.getObjects() == null){
                produto.marcarComoNaoSincronizadoVendaOnline();
                ProdutoRepository repository = new ProdutoRepository();
                repository.salvar(produto);
            } else {

                response.objects.stream()
                        .filter(item -> item.getSku().equalsIgnoreCase(produto.montarSku()))
                        .forEach(item -> {
                            produto.setIdVendaOnline(item.getId());
                            produto.setVendaOnlineUrl(item.getUrl());

                            ProdutoRepository repository = new ProdutoRepository();
                            produto.setDataEnvioVendaOnline(LocalDateTime.now());
                            repository.salvar(produto);
                        });

            }

        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaExcecao ex) {
            throw new NegocioException(ex.getMessage());
        }
    }
}
