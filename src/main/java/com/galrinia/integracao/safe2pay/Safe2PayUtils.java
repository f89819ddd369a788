/*
 * Offers six Safe2Pay calls for boletos and Pix, plus a raw file download: two creations that POST
 * a payment, two lookups by transaction id, a boleto write-off and a Pix cancel. Each public call
 * picks its host, builds a client through cliente, invokes one Safe2PayWS method, and routes
 * failures through one of the two excecao overloads. Nothing is shared between calls except the
 * logger and the two host constants.
 */
package com.galrinia.integracao.safe2pay;

import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;

import feign.Feign;
import feign.FeignException;
import feign.Headers;
import feign.Param;
import feign.Request;
import feign.RequestLine;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static wrappers over the Safe2Pay API. Every call builds a fresh Feign client that sends the
 * company token in X-API-KEY and maps client-side failures to Safe2PayApiExcecao, as AsaasUtils
 * does. The dto field names are the API's JSON names (PascalCase), so plain Gson reads and
 * writes them.
 */
public class Safe2PayUtils {

    /**
     * Shared logger; only the FeignException path writes to it.
     */
    private static Log log = LogFactory.getLog("(Safe2PayUtils)");
    /** Payments are created on one host and queried or cancelled on the other. */
    private static final String WS_URL_PAYMENT = "https://payment.safe2pay.com.br";
    /**
     * Used by consultarBoleto, consultarPix, cancelarBoleto and estornarPix.
     */
    private static final String WS_URL_API = "https://api.safe2pay.com.br";

    /**
     * Feign contract: each method's token parameter fills the X-API-KEY header template, and id
     * fills the path or query placeholder.
     */
    interface Safe2PayWS {

        @Headers({"X-API-KEY: {token}", "Content-Type: application/json"})
        @RequestLine("POST /v2/Payment")
        com.galrinia.integracao.safe2pay.dto.boleto.retorno.Response criarBoleto(@Param("token") String token,
                com.galrinia.integracao.safe2pay.dto.boleto.envio.Payment payment);

        /**
         * Pix creation shares the POST /v2/Payment endpoint with boleto creation; only the body
         * and answer dto types differ.
         */
        @Headers({"X-API-KEY: {token}", "Content-Type: application/json"})
        @RequestLine("POST /v2/Payment")
        com.galrinia.integracao.safe2pay.dto.pix.retorno.Response criarPix(@Param("token") String token,
                com.galrinia.integracao.safe2pay.dto.pix.envio.Payment payment);

        @Headers({"X-API-KEY: {token}", "Content-Type: application/json"})
        @RequestLine("GET /v2/transaction/Get?Id={id}")
        com.galrinia.integracao.safe2pay.dto.boleto.consulta.Response consultarBoleto(@Param("token") String token, @Param("id") String id);

        /**
         * Uses the same lookup path as consultarBoleto; the answer is read into the Pix dto
         * instead.
         */
        @Headers({"X-API-KEY: {token}", "Content-Type: application/json"})
        @RequestLine("GET /v2/transaction/Get?Id={id}")
        com.galrinia.integracao.safe2pay.dto.pix.consulta.Response consultarPix(@Param("token") String token, @Param("id") String id);

        /**
         * The boleto write-off sends the id as the idTransaction query parameter with DELETE.
         */
        @Headers({"X-API-KEY: {token}", "Content-Type: application/json"})
        @RequestLine("DELETE /v2/BankSlip/WriteOffBankSlip?idTransaction={id}")
        com.galrinia.integracao.safe2pay.dto.boleto.cancelar.retorno.Response cancelarBoleto(@Param("token") String token, @Param("id") String id);

        /**
         * The Pix cancel puts the id in the path rather than in a query.
         */
        @Headers({"X-API-KEY: {token}", "Content-Type: application/json"})
        @RequestLine("DELETE /v2/Pix/Cancel/{id}")
        com.galrinia.integracao.safe2pay.dto.pix.cancelar.Response estornarPix(@Param("token") String token, @Param("id") String id);
    }

    /**
     * Builds a new Feign client for the given host, with Gson for bodies, Safe2PayErrorDecoder for
     * non-2xx statuses, and 5000 ms connect and read timeouts. No retryer is set, so Feign's
     * default retryer handles retryable failures such as timeouts before they reach the caller.
     */
    private static Safe2PayWS cliente(String url) {
        return Feign.builder()
                .encoder(new GsonEncoder())
                .decoder(new GsonDecoder())
                .errorDecoder(new Safe2PayErrorDecoder())
                .options(new Request.Options(5000, 5000))
                .target(Safe2PayWS.class, url);
    }

    /**
     * A 2xx answer never passes through the error decoder, so an answer whose HasError flag is
     * true is still returned normally; callers must check HasError themselves.
     */
    public static com.galrinia.integracao.safe2pay.dto.boleto.retorno.Response criarBoleto(String token,
            com.galrinia.integracao.safe2pay.dto.boleto.envio.Payment payment) throws Safe2PayApiExcecao {
        try {
            return cliente(WS_URL_PAYMENT).criarBoleto(token, payment);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static com.galrinia.integracao.safe2pay.dto.pix.retorno.Response criarPix(String token,
            com.galrinia.integracao.safe2pay.dto.pix.envio.Payment payment) throws Safe2PayApiExcecao {
        try {
            // Creation goes to the payment host, as in criarBoleto.
            return cliente(WS_URL_PAYMENT).criarPix(token, payment);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static com.galrinia.integracao.safe2pay.dto.boleto.consulta.Response consultarBoleto(String token, String id) throws Safe2PayApiExcecao {
        try {
            // Lookups, write-offs and cancels go to the api host, not the payment host.
            return cliente(WS_URL_API).consultarBoleto(token, id);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static com.galrinia.integracao.safe2pay.dto.pix.consulta.Response consultarPix(String token, String id) throws Safe2PayApiExcecao {
        try {
            return cliente(WS_URL_API).consultarPix(token, id);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static com.galrinia.integracao.safe2pay.dto.boleto.cancelar.retorno.Response cancelarBoleto(String token, String id) throws Safe2PayApiExcecao {
        try {
            return cliente(WS_URL_API).cancelarBoleto(token, id);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    public static com.galrinia.integracao.safe2pay.dto.pix.cancelar.Response estornarPix(String token, String id) throws Safe2PayApiExcecao {
        try {
            return cliente(WS_URL_API).estornarPix(token, id);
        } catch (UndeclaredThrowableException e) {
            throw excecao(e);
        } catch (FeignException e) {
            throw excecao(e);
        }
    }

    /** Downloads a boleto PDF or a Pix QR code image whole into memory. */
    public static byte[] downloadFile(String urlLink) throws IOException {
        // Runs outside Feign on a plain HttpURLConnection, so no X-API-KEY is sent and failures
        // surface as IOException, not Safe2PayApiExcecao.
        HttpURLConnection conexao = (HttpURLConnection) new URL(urlLink).openConnection();
        conexao.addRequestProperty("User-Agent", "Mozilla/4.76");
        // getInputStream throws an IOException for an HTTP error status such as 404 before any
        // bytes are read; try-with-resources closes the stream afterwards.
        try (InputStream inputStream = conexao.getInputStream()) {
            return IOUtils.toByteArray(inputStream);
        }
    }

    /** Keeps a Safe2PayApiExcecao built by the error decoder; anything else keeps its message. */
    private static Safe2PayApiExcecao excecao(UndeclaredThrowableException e) {
        // Gets the checked exception that the proxy wrapped.
        Throwable causa = e.getUndeclaredThrowable();
        // An exception built by the error decoder is rethrown as is, keeping whatever it already
        // carries.
        if (causa instanceof Safe2PayApiExcecao) {
            return (Safe2PayApiExcecao) causa;
        }
        // Any other wrapped exception becomes a Safe2PayApiExcecao built from its message alone,
        // with no log line and no cause attached.
        return new Safe2PayApiExcecao(causa.getMessage());
    }

    /**
     * Logs the message at error level and then wraps only that text; for a read timeout, Feign's
     * timeout message is what the caller sees.
     */
    private static Safe2PayApiExcecao excecao(FeignException e) {
        log.error(e.getMessage());
        return new Safe2PayApiExcecao(e.getMessage());
    }
}
