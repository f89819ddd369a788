/*
 * Sends every brand returned by todasVenderOnline to Loja Integrada one by one, then saves each so
 * the id, URL and time set during synchronisation persist. A NegocioException stops the loop and
 * leaves later brands unsent.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.marca;

import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;

import java.util.List;

public class EnviarMarcasLojaIntegrada {

    public void enviar(){
        SincronizadorDeMarca sincronizador = new SincronizadorDeMarca();

        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        List<ProdutoMarca> marcas = repository.todasVenderOnline();

        int i = 0;
        marcas.forEach( m -> {
            sincronizador.sincronizar( m );
            repository.salvarProdutoMarca( m );
        } );

    }

}
