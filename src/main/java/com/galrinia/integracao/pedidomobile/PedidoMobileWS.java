/*
 * Feign contract for the remote service: each method maps to one HTTP verb and a relative path
 * resolved against the base URL given to Feign's target. Every request is marked as UTF-8 JSON,
 * and the token argument becomes the entire Authorization header value. The unannotated DTO
 * argument is the request body, written by the encoder set on the builder. Path segments such as
 * DOCUMENTO, CODIGO and VERSAO are filled from the matching @Param arguments.
 */
package com.galrinia.integracao.pedidomobile;

import com.galrinia.integracao.pedidomobile.dto.ClienteDTO;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.integracao.pedidomobile.dto.PedidoSituacao;
import com.galrinia.integracao.pedidomobile.dto.ProdutoDTO;

import feign.Headers;
import feign.Param;
import feign.RequestLine;
import feign.Response;

import java.util.List;

public interface PedidoMobileWS {
			
	/* ############################  Cadastro Cliente ##############################*/
	
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("POST clienteintegracao")
    public ClienteDTO inserirCliente(@Param("authorizationHeaderValue") String token, ClienteDTO cliente);
	
	
	/**
	 * Same path as the insert, sent as a PUT, so the service tells the two apart only by verb.
	 */
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("PUT clienteintegracao")
    public ClienteDTO atualizarCliente(@Param("authorizationHeaderValue") String token, ClienteDTO cliente);
	
	
	/**
	 * Feign expands {DOCUMENTO} from the argument and URL-encodes it before placing it in the
	 * path.
	 */
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("GET clienteintegracao/{DOCUMENTO}")
    public ClienteDTO consultarCliente(@Param("authorizationHeaderValue") String token, @Param("DOCUMENTO") String documento);
	
	
	/**
	 * Returning Response stops Feign from decoding or error-decoding the reply. The caller must
	 * read the status and close the response itself, as the delete helpers in PedidoMobileUtils
	 * do.
	 */
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("DELETE clienteintegracao/{DOCUMENTO}")
	public Response deletarCliente(@Param("authorizationHeaderValue") String token, @Param("DOCUMENTO") String documento);
	
	
	/* ############################  Cadastro Produto ##############################*/
	
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("POST produtointegracao")
    public ProdutoDTO inserirProduto(@Param("authorizationHeaderValue") String token, ProdutoDTO obj);
	
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("PUT produtointegracao")
    public ProdutoDTO atualizarProduto(@Param("authorizationHeaderValue") String token, ProdutoDTO obj);
	
	/**
	 * Same decoding and error route as consultarCliente, keyed by the product code in the path.
	 */
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("GET produtointegracao/{CODIGO}")
    public ProdutoDTO consultarProduto(@Param("authorizationHeaderValue") String token, @Param("CODIGO") String codigo);
	
	
	/**
	 * Raw Response, like deletarCliente, so the caller reads the status and closes the response.
	 */
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("DELETE produtointegracao/{CODIGO}")
	public Response deletarProduto(@Param("authorizationHeaderValue") String token, @Param("CODIGO") String codigo);
	
		
	
	/* ############################  Consulta do Pedido do Pedido Mobile #############################*/
	
	
	
	/**
	 * Consulta os pedidos pela versão informada.
	 */
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("GET pedidointegracao/versao/{VERSAO}")
	public List<Pedido> consultarPedido(@Param("authorizationHeaderValue") String token, @Param("VERSAO") String versao);
	

	
	/* ############################  Pedido Mobile ##############################*/

	
	@Headers({  "Content-Type: application/json;charset=UTF-8", 
			    "Authorization: {authorizationHeaderValue}"})
	@RequestLine("PUT pedidointegracao/atualizasituacao")
	public Pedido pedidoAtualizaSituacao(@Param("authorizationHeaderValue") String token, PedidoSituacao obj);
	
	
}
