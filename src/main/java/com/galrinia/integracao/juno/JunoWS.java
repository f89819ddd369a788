/*
 * Declares the Juno HTTP API as a Feign client: each @RequestLine gives the verb and path, and
 * every {name} placeholder in the path, query or @Headers is filled from the @Param argument of
 * that name. The one argument without @Param, where present, becomes the request body through the
 * encoder the client is built with, and the return type is decoded from the response. oauthtToken
 * has to come first, since its token is the {token} in the Authorization: Bearer header that every
 * other call sends along with X-Resource-Token. The token call and the four calls whose path
 * begins with /pix-api send no X-Api-Version header; the rest send 2.
 */
package com.galrinia.integracao.juno;

import com.galrinia.integracao.juno.dto.Charge;
import com.galrinia.integracao.juno.dto.ChargesBody;
import com.galrinia.integracao.juno.dto.ChargesResponse;
import com.galrinia.integracao.juno.dto.CobBody;
import com.galrinia.integracao.juno.dto.CobCancelResponse;
import com.galrinia.integracao.juno.dto.CobResponse;
import com.galrinia.integracao.juno.dto.OauthResponse;
import com.galrinia.integracao.juno.dto.PixDevolucaoValor;
import com.galrinia.integracao.juno.dto.PixKeysBody;
import com.galrinia.integracao.juno.dto.PixResponse;
import com.galrinia.integracao.juno.dto.WebhooksBody;
import com.galrinia.integracao.juno.dto.WebhooksResponse;
import com.galrinia.integracao.juno.dto.pixKeysResponse;
import com.galrinia.integracao.juno.dto.qrCodePixResponse;

import feign.Headers;
import feign.Param;
import feign.QueryMap;
import feign.RequestLine;

import java.util.Map;

/**
 * oauthtToken takes the whole Authorization header value ready-made, so the caller chooses the
 * scheme and how the credentials are encoded; it sends no body, only grant_type in the query.
 * chargesDelete and chargesCancel send the same PUT to /charges/{id}/cancelation and differ only
 * in whether the reply is discarded or decoded into CobCancelResponse. chargesGetList appends each
 * map entry as a query parameter, so a map holding k to v yields ?k=v, and an empty map adds none.
 * chargesPost puts notificationUrl in the query. pixDevolucao puts both txid and id in the path
 * and sends the refund amount as the body.
 */
public interface JunoWS {

    // Gera o access token (grant_type client_credentials)
    @Headers({"Authorization: {authorizationHeaderValue}", "Content-Type: application/x-www-form-urlencoded"})
    @RequestLine("POST /authorization-server/oauth/token?grant_type=client_credentials")
    OauthResponse oauthtToken(@Param("authorizationHeaderValue") String authorizationHeaderValue);

    // DELETA uma notificação (webhook) pelo id
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}"})
    @RequestLine("DELETE /notifications/webhooks/{id}")
    void notificationsWebhooksDelete(@Param("token") String token,
                                     @Param("resourceToken") String resourceToken,
                                     @Param("id") String id);

    // INCLUI NOVA notificação (webhook)
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("POST /notifications/webhooks")
    WebhooksResponse notificationsWebhooksPost(@Param("token") String token,
                                               @Param("resourceToken") String resourceToken,
                                               WebhooksBody webhooksBody);

    // LISTA notificações (webhooks)
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("GET /notifications/webhooks")
    WebhooksResponse notificationsWebhooksGet(@Param("token") String token,
                                              @Param("resourceToken") String resourceToken);

    // INCLUI NOVA COBRANÇA
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("POST /api-integration/charges?notificationUrl={notificationUrl}")
    ChargesResponse chargesPost(@Param("token") String token,
                                @Param("resourceToken") String resourceToken,
                                @Param("notificationUrl") String notificationUrl,
                                ChargesBody chargesBody);

    // OBTEM UMA LISTA DE COBRANÇAS
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("GET /api-integration/charges")
    ChargesResponse chargesGetList(@Param("token") String token,
                                   @Param("resourceToken") String resourceToken,
                                   @QueryMap Map<String, String> queryParams);

    // OBTEM UMA COBRANÇA PELO ID
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("GET /api-integration/charges/{id}")
    Charge chargesGet(@Param("token") String token,
                      @Param("resourceToken") String resourceToken,
                      @Param("id") String id);

    // CANCELA UMA COBRANÇA PELO ID, sem retorno
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("PUT /api-integration/charges/{id}/cancelation")
    void chargesDelete(@Param("token") String token,
                       @Param("resourceToken") String resourceToken,
                       @Param("id") String id);

    // CANCELA UMA COBRANÇA PELO ID
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("PUT /api-integration/charges/{id}/cancelation")
    CobCancelResponse chargesCancel(@Param("token") String token,
                                    @Param("resourceToken") String resourceToken,
                                    @Param("id") String id);


    // INCLUI NOVA COBRANÇA PIX - A API permite especificar o valor da cobrança e sua expiração.
    @Headers({"Authorization: Bearer {token}", "X-Resource-Token: {resourceToken}", "Content-Type: application/json"})
    @RequestLine("POST /pix-api/v2/cob")
    CobResponse pixApiCobPost(@Param("token") String token,
                              @Param("resourceToken") String resourceToken,
                              CobBody cobBody);

    // OBTEM A IMAGEM DO QRCODE DE UMA COBRANÇA PIX PELO TXID
    @Headers({"Authorization: Bearer {token}", "X-Resource-Token: {resourceToken}", "Content-Type: application/json"})
    @RequestLine("GET /pix-api/qrcode/v2/{txid}/imagem")
    qrCodePixResponse pixApiQrCodePix(@Param("token") String token,
                                      @Param("resourceToken") String resourceToken,
                                      @Param("txid") String txid);


    // OBTEM UMA COBRANÇA PIX PELO TXID
    @Headers({"Authorization: Bearer {token}", "X-Resource-Token: {resourceToken}", "Content-Type: application/json"})
    @RequestLine("GET /pix-api/v2/cob/{txid}")
    CobResponse pixApiCobGet(@Param("token") String token,
                             @Param("resourceToken") String resourceToken,
                             @Param("txid") String txid);

    // CANCELA UMA COBRANÇA PIX PELO TXID
    @Headers({"Authorization: Bearer {token}", "X-Resource-Token: {resourceToken}", "Content-Type: application/json"})
    @RequestLine("PUT /pix-api/v2/cob/{txid}/cancel")
    CobResponse pixApiCobPutCancel(@Param("token") String token,
                                   @Param("resourceToken") String resourceToken,
                                   @Param("txid") String txid);


    // CHAVE PIX (JUNO) CRIA UMA CHAVE PIX INFORMADA NA API DA JUNO
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("POST /api-integration/pix/keys")
    pixKeysResponse pixKey(@Param("token") String token,
                           @Param("resourceToken") String resourceToken,
                           PixKeysBody pixKeysBody);

    // DEVOLUÇÃO PIX (JUNO) DEVOLVE UMA QUANTIA AO CLIENTE QUE FEZ O PIX
    @Headers({"Authorization: Bearer {token}", "X-Api-Version: 2", "X-Resource-Token: {resourceToken}",
            "Content-Type: application/json"})
    @RequestLine("PUT /api-integration/pix-api/v2/pix/{txid}/devolucao/{id}")
    PixResponse pixDevolucao(@Param("token") String token,
                             @Param("resourceToken") String resourceToken,
                             @Param("txid") String txid,
                             @Param("id") String id,
                             PixDevolucaoValor pixDevolucaoValor);

}
