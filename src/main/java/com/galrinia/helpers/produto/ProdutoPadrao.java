/*
 * Looks up the product whose code is stored in PARAMETRO_SISTEMA as the loose-sale product. The
 * result is wrapped in an Optional that is empty when BuscarProdutoPorCodigo returns null.
 */
package com.galrinia.helpers.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.modelo.Produto;

import java.util.Optional;

public class ProdutoPadrao {

    public Optional<Produto> buscar() {
        BuscarProdutoPorCodigo buscarProdutoPorCodigo = new BuscarProdutoPorCodigo();
        Optional<Produto> produtoBanco = Optional.ofNullable(buscarProdutoPorCodigo.buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa()));
        return produtoBanco;
    }

}
