/*
 * Wraps the five calls of the sign-in server and the API behind Feign, building a fresh client for
 * each call. The usual order is oauthtToken for a bearer token, then gerarChaveIntegracao to turn
 * the client key into an integration key, then enviarXML and consultarXML with both. Every call
 * maps failures the same way. A Feign error with status 401 becomes
 * DominioApiNaoAutorizadoExcecao, and any other Feign error becomes DominioApiExcecao. Checked
 * exceptions that reach the caller wrapped by the proxy are unwrapped first.
 */
package com.galrinia.integracao.dominio.util;

import com.galrinia.integracao.dominio.config.APIConfig;
import com.galrinia.integracao.dominio.decoder.DominioErrorDecoder;
import com.galrinia.integracao.dominio.dto.AccessTokenResponse;
import com.galrinia.integracao.dominio.dto.ConfirmarKeyResponse;
import com.galrinia.integracao.dominio.dto.EnviarXMLResponse;
import com.galrinia.integracao.dominio.dto.IntegrationKeyResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.exception.DominioApiNaoAutorizadoExcecao;

import feign.Feign;
import feign.FeignException;
import feign.Headers;
import feign.Param;
import feign.Request;
import feign.RequestLine;
import feign.form.FormData;
import feign.form.FormEncoder;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;

import java.lang.reflect.UndeclaredThrowableException;

/**
 * Client of the Domínio (Onvio) API: the OAuth token of the sign-in server, the integration key of
 * the client key, and the XML batches. apiConfig holds the credentials that DominioAPIConfig reads
 * from the company settings.
 */
public class DominioUtils {

    /**
     * Single shared configuration object; IntegrationKey reads CLIENT_KEY from it.
     */
    public static final APIConfig apiConfig = new APIConfig();

    /**
     * Both base URLs default to the public hosts and can be overridden by the system properties
     * dominio.auth.url and dominio.api.url. They are read once, when the class loads.
     */
    private static final String AUTH_URL = System.getProperty("dominio.auth.url", "https://auth.thomsonreuters.com");
    private static final String API_URL = System.getProperty("dominio.api.url", "https://api.onvio.com.br");

    interface DominioWS {

        @Headers("Content-Type: application/x-www-form-urlencoded")
        @RequestLine("POST /oauth/token")
        AccessTokenResponse oauthtToken(@Param("grant_type") String grantType, @Param("client_id") String clientId,
                                        @Param("client_secret") String clientSecret, @Param("audience") String audience);

        /**
         * Here the x-integration-key header carries the client key, not an integration key.
         */
        @Headers({"Authorization: Bearer {token}", "x-integration-key: {key}", "Content-Type: application/json"})
        @RequestLine("GET /dominio/integration/v1/activation/info")
        ConfirmarKeyResponse confirmaKeyCliente(@Param("token") String token, @Param("key") String clientKey);

        @Headers({"Authorization: Bearer {token}", "x-integration-key: {key}", "Content-Type: application/json"})
        @RequestLine("POST /dominio/integration/v1/activation/enable")
        IntegrationKeyResponse gerarChaveIntegracao(@Param("token") String token, @Param("key") String clientKey);

        /**
         * Multipart body: the FormData becomes the file part and query becomes a plain text part.
         */
        @Headers({"Authorization: Bearer {token}", "x-integration-key: {key}", "Content-Type: multipart/form-data"})
        @RequestLine("POST /dominio/invoice/v3/batches")
        EnviarXMLResponse enviarXML(@Param("token") String token, @Param("key") String integrationKey,
                                    @Param("file") FormData file, @Param("query") String query);

        /**
         * The batch id returned by enviarXML goes into the path.
         */
        @Headers({"Authorization: Bearer {token}", "x-integration-key: {key}", "Content-Type: application/json"})
        @RequestLine("GET /dominio/invoice/v3/batches/{id}")
        EnviarXMLResponse consultarXML(@Param("token") String token, @Param("key") String integrationKey, @Param("id") String id);
    }

    /**
     * FormEncoder handles the form and multipart content types and passes other bodies to
     * GsonEncoder. Answers are read by Gson, and error answers go through DominioErrorDecoder.
     * Timeouts are 10 s to connect and 30 s to read.
     */
    private static DominioWS cliente(String url) {
        return Feign.builder()
                .encoder(new FormEncoder(new GsonEncoder()))
                .decoder(new GsonDecoder())
                .errorDecoder(new DominioErrorDecoder())
                .options(new Request.Options(10000, 30000))
                .target(DominioWS.class, url);
    }

    public static AccessTokenResponse oauthtToken(String clientId, String clientSecret, String audience) throws DominioApiExcecao, DominioApiNaoAutorizadoExcecao {
        try {
            // The grant is always client_credentials, so the token belongs to the client id rather
            // than to a user.
            return cliente(AUTH_URL).oauthtToken("client_credentials", clientId, clientSecret, audience);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static ConfirmarKeyResponse confirmaKeyCliente(String accessToken, String clientKey) throws DominioApiExcecao, DominioApiNaoAutorizadoExcecao {
        try {
            return cliente(API_URL).confirmaKeyCliente(accessToken, clientKey);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static IntegrationKeyResponse gerarChaveIntegracao(String accessToken, String clientKey) throws DominioApiExcecao, DominioApiNaoAutorizadoExcecao {
        try {
            return cliente(API_URL).gerarChaveIntegracao(accessToken, clientKey);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    /** Sends one XML file as a batch; query is the JSON of the batch options. */
    public static EnviarXMLResponse enviarXML(String accessToken, String integrationKey, String nome, byte[] xml, String query) throws DominioApiExcecao, DominioApiNaoAutorizadoExcecao {
        try {
            // The XML travels as a text/xml part named after nome.
            return cliente(API_URL).enviarXML(accessToken, integrationKey, new FormData("text/xml", nome, xml), query);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static EnviarXMLResponse consultarXML(String accessToken, String integrationKey, String id) throws DominioApiExcecao, DominioApiNaoAutorizadoExcecao {
        try {
            return cliente(API_URL).consultarXML(accessToken, integrationKey, id);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    private static DominioApiExcecao excecao(UndeclaredThrowableException e) {
        // A DominioApiExcecao cause is returned as it is, keeping its message; any other cause is
        // turned into a DominioApiExcecao carrying that cause's message.
        Throwable causa = e.getUndeclaredThrowable();
        if (causa instanceof DominioApiExcecao) {
            return (DominioApiExcecao) causa;
        }
        return new DominioApiExcecao(causa.getMessage());
    }

    /** A 401 becomes DominioApiNaoAutorizadoExcecao, which the callers report as such. */
    private static DominioApiExcecao excecao(FeignException e) throws DominioApiNaoAutorizadoExcecao {
        // This overload throws for a 401 instead of returning, so the caller's throw only ever
        // sees other statuses. For example, a 500 returns a DominioApiExcecao carrying Feign's
        // message.
        if (e.status() == 401) {
            throw new DominioApiNaoAutorizadoExcecao();
        }
        return new DominioApiExcecao(e.getMessage());
    }
}
