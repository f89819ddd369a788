/*
 * Creates or updates one brand in Loja Integrada and writes the result back onto the ProdutoMarca
 * object without saving it, leaving persistence to the caller. A non-null, non-zero idVendaOnline
 * selects an update of that remote brand; otherwise the brand is registered and the returned id is
 * stored. Both paths record the resource URI and the current time. All API exceptions become
 * NegocioException.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.marca;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.MarcaDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.ProdutoMarca;

import java.time.LocalDateTime;

public class SincronizadorDeMarca {

    public void sincronizar( ProdutoMarca marca){
        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils( FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(), FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao() );

            if( marca.getIdVendaOnline() != null && marca.getIdVendaOnline() != 0 ){

                // The payload is built with a null first argument and the brand name in the other
                // three, and it is always sent as active.
                MarcaDTO dto = new MarcaDTO(null, marca.getNome(), marca.getNome(), marca.getNome() );
                dto.setAtivo( Boolean.TRUE );
                MarcaDTO response = utils.marcaAtualizar( marca.getIdVendaOnline(), dto );

                marca.setVendaOnlineUrl( response.getResource_uri() );
                marca.setDataEnvioVendaOnline( LocalDateTime.now() );

            }else{
                MarcaDTO dto = new MarcaDTO(null, marca.getNome(), marca.getNome(), marca.getNome() );
                dto.setAtivo( Boolean.TRUE );
                // The new remote id is copied onto the brand, so the next call takes the update
                // branch.
                MarcaDTO response = utils.marcaCadastrar( dto );
                marca.setIdVendaOnline( response.getId() );
                marca.setVendaOnlineUrl( response.getResource_uri() );
                marca.setDataEnvioVendaOnline( LocalDateTime.now() );
            }


        }catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            throw new NegocioException( ex.getMessage() );
        }catch ( LojaIntegradaExcecao ex ){
            throw new NegocioException( ex.getMessage() );
        }
    }

}
