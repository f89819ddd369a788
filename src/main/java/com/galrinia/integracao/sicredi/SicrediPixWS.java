package com.galrinia.integracao.sicredi;

import com.galrinia.integracao.sicredi.dto.cob.devolucao.consulta.ConsultaPixDevolucaoResponse;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.envio.PixDevolucao;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.retorno.PixDevolucaoResponse;
import com.galrinia.integracao.sicredi.dto.cob.envio.Pix;
import com.galrinia.integracao.sicredi.dto.cob.retorno.PixResponse;
import com.galrinia.integracao.sicredi.dto.token.retorno.TokenResponse;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface SicrediPixWS {

	/**
	 * Obtém o token OAuth.
	 *
	 * @param authorizationHeaderValue
	 * @param grant_type
	 * @param scope
	 * @return TokenResponse
	 */
	@RequestLine("POST /oauth/token")
	@Headers({
		"Authorization: {authorizationHeaderValue}",
		"Content-Type: application/x-www-form-urlencoded"
	})
	public TokenResponse oauthtToken(
			@Param("authorizationHeaderValue") String authorizationHeaderValue,
			@Param("grant_type") String grant_type,
			@Param("scope") String scope);

	/**
	 * Cria uma cobrança Pix.
	 *
	 * @param token
	 * @param pix
	 * @return PixResponse
	 */
	@RequestLine("POST /api/v2/cob")
	@Headers({
		"Authorization: Bearer {token}",
		"X-Api-Version: 2",
		"Content-Type: application/json"
	})
	public PixResponse criarPix(@Param("token") String token, Pix pix);

	/**
	 * Consulta uma cobrança Pix.
	 *
	 * @param token
	 * @param txid
	 * @return PixResponse
	 */
	@RequestLine("GET /api/v2/cob/{txid}")
	@Headers({
		"Authorization: Bearer {token}",
		"X-Api-Version: 2",
		"Content-Type: application/json"
	})
	public PixResponse consultarPix(@Param("token") String token, @Param("txid") String txid);

	/**
	 * Solicita a devolução de um Pix.
	 *
	 * @param token
	 * @param e2eid
	 * @param txid
	 * @param pix
	 * @return PixDevolucaoResponse
	 */
	@RequestLine("PUT /api/v2/pix/{e2eid}/devolucao/{id}")
	@Headers({
		"Authorization: Bearer {token}",
		"X-Api-Version: 2",
		"Content-Type: application/json"
	})
	public PixDevolucaoResponse devolverPix(@Param("token") String token, @Param("e2eid") String e2eid, @Param("id") String txid, PixDevolucao pix);

	/**
	 * Consulta uma devolução de Pix.
	 *
	 * @param token
	 * @param e2eid
	 * @param txid
	 * @return ConsultaPixDevolucaoResponse
	 */
	@RequestLine("GET /api/v2/pix/{e2eid}/devolucao/{id}")
	@Headers({
		"Authorization: Bearer {token}",
		"X-Api-Version: 2",
		"Content-Type: application/json"
	})
	public ConsultaPixDevolucaoResponse consultarDevolucaoPix(@Param("token") String token, @Param("e2eid") String e2eid, @Param("id") String txid);

}
