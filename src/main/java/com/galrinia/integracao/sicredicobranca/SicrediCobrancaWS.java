/*
 * Declares the Feign contract for the Sicredi boleto API, which Feign.builder().target in
 * SicrediCobrancaUtils turns into an HTTP client against the sandbox or production base URL. Each
 * method's request line and header templates are filled from its @Param arguments. {xApiKey} fills
 * the x-api-key header on every call, and {token} fills a Bearer Authorization header on every
 * call except the token request. The single unannotated parameter, TokenDTO or CobrancaRegistrar,
 * becomes the request body written by the client's encoder.
 */
package com.galrinia.integracao.sicredicobranca;

import com.galrinia.integracao.sicredicobranca.dto.ConsultaCobrancaResponse;
import com.galrinia.integracao.sicredicobranca.dto.consulta.CobrancaResponse;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.ResponseDTO;
import com.galrinia.integracao.sicredicobranca.dto.registrar.CobrancaRegistrar;
import com.galrinia.integracao.sicredicobranca.dto.registrar.CobrancaRegistrarResponse;
import com.galrinia.integracao.sicredicobranca.dto.token.envio.TokenDTO;
import com.galrinia.integracao.sicredicobranca.dto.token.retorno.TokenResponse;

import feign.Headers;
import feign.Param;
import feign.RequestLine;
import feign.Response;

/**
 * Return types drive decoding: imprimir returns Feign's raw Response, which Feign passes back
 * without invoking a decoder, while the other methods are decoded into their DTOs. consultar and
 * consultarUnica share one request line and header set and differ only in the type the reply is
 * mapped to. baixar puts nossoNumero in the path and codigoBeneficiario in a header, whereas the
 * two queries send both as query parameters. No method declares a checked exception, so a checked
 * error raised during a call reaches callers wrapped in UndeclaredThrowableException.
 */
public interface SicrediCobrancaWS {

    /**
     * <b>Autenticar</b>
     * <p>
     * Obtém o token de acesso para a utilização da API.
     */
    @RequestLine("POST auth/openapi/token")
    @Headers({
            "x-api-key: {xApiKey}",
            "context: {context}",
            "Content-Type: application/x-www-form-urlencoded"
    })
    TokenResponse oauthtToken(@Param("xApiKey") String inXTokenId, @Param("context") String inContext, TokenDTO tokenDTO);

    /**
     * <b>Obter Impressão de Boletos</b>
     * <p>
     * Obtém o arquivo com o(s) boleto(s) a partir da linha digitável.
     */
    @RequestLine("GET cobranca/boleto/v1/boletos/pdf?linhaDigitavel={linhaDigitavel}")
    @Headers({
            "Authorization: Bearer {token}",
            "x-api-key: {xApiKey}",
            "Content-Type: application/json"
    })
    Response imprimir(@Param("token") String token, @Param("xApiKey") String xApiKey, @Param("linhaDigitavel") String linhaDigitavel);

    /**
     * <b>Consultar Boleto(s)</b>
     * <p>
     * Consulta os boletos do beneficiário pelo nosso número.
     */
    @RequestLine("GET cobranca/boleto/v1/boletos?codigoBeneficiario={codigoBeneficiario}&nossoNumero={nossoNumero}")
    @Headers({
            "Authorization: Bearer {token}",
            "x-api-key: {xApiKey}",
            "posto: {posto}",
            "cooperativa: {cooperativa}",
            "Content-Type: application/pdf"
    })
    ConsultaCobrancaResponse consultar(@Param("token") String token, @Param("xApiKey") String xApiKey, @Param("posto") String posto, @Param("cooperativa") String cooperativa, @Param("codigoBeneficiario") String codigoBeneficiario, @Param("nossoNumero") String nossoNumero);
    
    /**
     * <b>Consultar Boleto Unico</b>
     * <p>
     * Consulta um único boleto do beneficiário pelo nosso número.
     */
    @RequestLine("GET cobranca/boleto/v1/boletos?codigoBeneficiario={codigoBeneficiario}&nossoNumero={nossoNumero}")
    @Headers({
            "Authorization: Bearer {token}",
            "x-api-key: {xApiKey}",
            "posto: {posto}",
            "cooperativa: {cooperativa}",
            "Content-Type: application/pdf"
    })
    CobrancaResponse consultarUnica(@Param("token") String token, @Param("xApiKey") String xApiKey, @Param("posto") String posto, @Param("cooperativa") String cooperativa, @Param("codigoBeneficiario") String codigoBeneficiario, @Param("nossoNumero") String nossoNumero);

    /**
     * <b>Registrar Cobrança</b>
     * <p>
     * Registra uma cobrança.
     */
    @RequestLine("POST cobranca/boleto/v1/boletos")
    @Headers({
            "Authorization: Bearer {token}",
            "x-api-key: {xApiKey}",
            "posto: {posto}",
            "cooperativa: {cooperativa}",
            "Content-Type: application/json"
    })
    CobrancaRegistrarResponse registrar(@Param("token") String inToken, @Param("xApiKey") String inXTokenId, @Param("posto") String posto, @Param("cooperativa") String cooperativa, CobrancaRegistrar cobrancaRegistrer);

    /**
     * <b>Baixar Cobrança</b>
     * <p>
     * Realiza a baixa do boleto.
     */
    @RequestLine("POST cobranca/boleto/v1/boletos/{nossoNumero}/baixa")
    @Headers({
            "Authorization: Bearer {token}",
            "Content-Type: application/json",
            "x-api-key: {xApiKey}",
            "posto: {posto}",
            "cooperativa: {cooperativa}",
            "codigoBeneficiario: {codigoBeneficiario}"
    })
    ResponseDTO baixar(@Param("token") String token, @Param("xApiKey") String xApiKey, @Param("posto") String posto, @Param("cooperativa") String cooperativa, @Param("codigoBeneficiario") String codigoBeneficiario, @Param("nossoNumero") String nossoNumero);

}
