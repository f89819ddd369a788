/*
 * Ensures a local brand exists in Loja Integrada, registering it there when its online id is 0 or
 * when the API returns no details for its id. Registration sends the brand name as both name and
 * nickname and marks it active. On a non-null reply it copies the remote id, resource URI and send
 * time onto the brand and saves it through ProdutoMarcaRepository. All Loja Integrada exceptions
 * become NegocioException.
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
import com.galrinia.repositorio.ProdutoMarcaRepository;

import java.time.LocalDateTime;

public class ConsultarMarca {

    public void consultar( ProdutoMarca marca){

        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils( FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(), FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao() );

            if( marca.getIdVendaOnline() != null ){

                // An id of 0 leads straight to registration without a lookup, while a non-zero id
                // is looked up first.
                if( marca.getIdVendaOnline() != 0 ){

                    MarcaDTO response = utils.marcaDetalhar( marca.getIdVendaOnline() );

                    // A null detail response is treated as the brand being missing remotely, so it
                    // is registered and receives the id the API returns.
                    if( response == null ){
                        cadastrar(marca, utils);
                    }

                }else{
                    cadastrar(marca, utils);
                }

            }else{
                MarcaDTO response = utils.marcaDetalhar( marca.getIdVendaOnline() );
                if( response == null ){
                    cadastrar(marca, utils);
                }
            }

        }catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {

            throw new NegocioException( ex.getMessage() );
        }catch ( LojaIntegradaExcecao ex ){
            throw new NegocioException( ex.getMessage() );
        }
    }

    private void cadastrar(ProdutoMarca marca, LojaIntegradaUtils utils) throws LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaApiExcecao, LojaIntegradaExcecao {
        MarcaDTO dto = new MarcaDTO();
        dto.setNome( marca.getNome() );
        dto.setApelido( marca.getNome() );
        dto.setAtivo( true );
        MarcaDTO response = utils.marcaCadastrar( dto );


        // When the API returns null nothing is stored, so the brand keeps its previous id and is
        // not saved.
        if( response != null ){
            marca.setIdVendaOnline( response.getId() );
            marca.setVendaOnlineUrl( response.getResource_uri() );
            marca.setDataEnvioVendaOnline(LocalDateTime.now() );

            ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
            repository.salvarProdutoMarca( marca );
        }
    }
}
