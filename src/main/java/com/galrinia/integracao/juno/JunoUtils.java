/*
 * Static helpers that call a remote charges and Pix REST API for tokens, webhooks, charges, Pix
 * keys, cob records, QR codes and returns of value, plus a plain HTTP file download. Each API
 * method builds a fresh Feign client for the JunoWS interface at WS_URL, with the custom encoder,
 * decoder and error decoder and one-second connect and read timeouts, then makes one call and
 * returns the decoded result. oauthtToken takes client credentials, while every other API method
 * takes an accessToken and a resourceToken supplied by the caller. Failures reach callers in one
 * shape: exceptions wrapped by the proxy are unwrapped into JunoApiExcecao, and a FeignException
 * with status 401 becomes JunoApiNaoAutorizadoExcecao, with 404 also split out in two lookup
 * methods. No state is shared between calls beyond the static logger and the URL constants.
 */
package com.galrinia.integracao.juno;

import com.galrinia.integracao.juno.dto.Charge;
import com.galrinia.integracao.juno.dto.ChargesBody;
import com.galrinia.integracao.juno.dto.ChargesResponse;
import com.galrinia.integracao.juno.dto.CobBody;
import com.galrinia.integracao.juno.dto.CobResponse;
import com.galrinia.integracao.juno.dto.OauthResponse;
import com.galrinia.integracao.juno.dto.PixDevolucaoValor;
import com.galrinia.integracao.juno.dto.PixKeysBody;
import com.galrinia.integracao.juno.dto.PixResponse;
import com.galrinia.integracao.juno.dto.WebhooksBody;
import com.galrinia.integracao.juno.dto.WebhooksResponse;
import com.galrinia.integracao.juno.dto.pixKeysResponse;
import com.galrinia.integracao.juno.dto.qrCodePixResponse;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.util.IdiomaStartup;

import feign.Feign;
import feign.FeignException;
import feign.Request;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static methods and no instance state; because every call builds its own client,
 * changing the encoder, decoder or timeouts for one method means editing that method's builder
 * chain, not a shared client.
 */
public class JunoUtils {

    /**
     * One static logger for every method; each method writes an entry message at info level and,
     * on a FeignException, error lines with the Feign message and selected arguments.
     */
    private static Log log = LogFactory.getLog("(JunoUtils)");

    // URL do RESTfull em ambiente HOMOLOG.
    private static final String WS_URL_SANDBOX = "https://sandbox.boletobancario.com";

    // URL do RESTfull de produção (juno.url points it at another server).
    private static final String WS_URL = System.getProperty("juno.url", "https://api.juno.com.br");

    /**
     * Requests a token with HTTP Basic credentials built from clientId and secretKey; this is the
     * only API method here that takes client credentials instead of an access token and resource
     * token.
     */
    public static OauthResponse oauthtToken(String clientId, String secretKey) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao {
        log.info("oauthtToken()");

        try  {
            // Codifica o header 'Authorization'.
            String clientIdAndsecretKey = clientId + ":" + secretKey;
            // The header is "Basic " plus Base64 of clientId, a colon and secretKey; for clientId
            // "abc" and secretKey "xyz" the text "abc:xyz" encodes to "YWJjOnh5eg==". getBytes()
            // uses the platform default charset, so non-ASCII characters in either value are
            // encoded by that charset.
            String Authorization = "Basic " + Base64.getEncoder().encodeToString(clientIdAndsecretKey.getBytes());

            // Feign.builder().target creates a proxy implementing JunoWS at WS_URL, and the
            // chained call sends the request at once; Request.Options(1000, 1000) gives a 1000 ms
            // connect timeout and a 1000 ms read timeout.
            OauthResponse oauthResponse =
                    Feign.builder()
                            .encoder(new JunoCustonEncoder())
                            .decoder(new JunoCustonDecoder())
                            .errorDecoder(new JunoErrorDecoder())
                            .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                            .target (JunoWS.class, WS_URL).oauthtToken (Authorization);

            // Returned as decoded by JunoCustonDecoder, with no check here on its contents.
            return oauthResponse;
        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            // A Java dynamic proxy wraps a checked exception that the invoked interface method
            // does not declare in UndeclaredThrowableException; this block takes the cause back
            // out so callers see the domain exception and not the wrapper.
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                // A JunoApiExcecao cause is rethrown as the same object, keeping its own message
                // and any subclass type.
                throw junoApiExcecao;
            }
                // Any other cause is replaced by a new JunoApiExcecao holding only its message, so
                // its original type and stack trace are not passed on.
                throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            // The Feign message is logged first and then the clientId; secretKey is never written.
            // After logging, status 401 becomes a JunoApiNaoAutorizadoExcecao built without the
            // Feign message, and every other status becomes JunoApiExcecao carrying that message.
            log.error(feignException.getMessage());
            log.error("clientId: " + clientId);

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim oauthtToken

    /**
     * Deletes the webhook identified by id; the method returns nothing, so success shows only as
     * the absence of an exception.
     */
    public static void notificationsWebhooksDelete(String accessToken, String resourceToken, String id)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("notificationsWebhooksDelete()");

        try {

            // Only the effect of the remote call matters here; nothing from the proxy call is kept
            // or returned.
            Feign.builder()
            .encoder(new JunoCustonEncoder())
            .decoder(new JunoCustonDecoder())
            .errorDecoder(new JunoErrorDecoder())
            .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
            .target (JunoWS.class, WS_URL).notificationsWebhooksDelete(accessToken, resourceToken, id);

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            // Same unwrapping as in oauthtToken: a JunoApiExcecao cause passes through unchanged,
            // any other cause is reduced to its message.
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // Both tokens are masked as *** while the webhook id is written in full, so a failed
            // delete can be traced in the log without exposing credentials.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", id:" + id);

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim notificationsWebhooksDelete

    /**
     * Subscribes url as a webhook endpoint and returns the server's WebhooksResponse for the new
     * subscription.
     */
    public static WebhooksResponse notificationsWebhooksPost(String accessToken, String resourceToken, String url)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("notificationsWebhooksPost()");

        try {

            // The event types are fixed to PAYMENT_NOTIFICATION and CHARGE_STATUS_CHANGED; callers
            // cannot choose others, so subscribing to another event means extending this list,
            // which then applies to every caller.
            WebhooksBody webhooksBody =
                    new WebhooksBody(url,
                            Arrays.asList("PAYMENT_NOTIFICATION","CHARGE_STATUS_CHANGED"));

            // The proxy result is returned directly without a local variable; error handling is
            // the same as in the other methods.
            return Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).notificationsWebhooksPost(accessToken, resourceToken, webhooksBody);

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // The subscribed url is logged with the masked tokens, which identifies which endpoint
            // failed to register.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", url:" + url);

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim notificationsWebhooksPost

    /**
     * Reads the webhooks known for these tokens; no body or id is sent, only the two tokens.
     */
    public static WebhooksResponse notificationsWebhooksGet(String accessToken, String resourceToken)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("notificationsWebhooksGet()");

        try {

            // As elsewhere, a new client is built per call, so repeated polling creates a new
            // proxy each time.
            return Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).notificationsWebhooksGet(accessToken, resourceToken);

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            // Only the masked tokens are logged, since this call has no other arguments.
            log.error(feignException.getMessage());
            log.error("accessToken: ***"
                    + ", resourceToken: ***");

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim notificationsWebhooksGet

    /**
     * Creates charges described by chargesBody; notificationUrl is passed to the client as its own
     * argument alongside the body, not inside it.
     */
    public static ChargesResponse chargesPost(String accessToken, String resourceToken, String notificationUrl, ChargesBody chargesBody)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("chargesPost()");

        try {

            // The body is serialized by JunoCustonEncoder and the reply decoded by
            // JunoCustonDecoder into ChargesResponse.
            ChargesResponse chargesResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).chargesPost(accessToken, resourceToken, notificationUrl, chargesBody);

            return chargesResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // chargesBody is written through its toString, so the log shows whatever that method
            // prints for the body, next to the masked tokens and the notificationUrl.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", notificationUrl:" + notificationUrl
                    + ", chargesBody:" + chargesBody);

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim chargesPost

	/**
	 * Sends pixKeysBody through the client's pixKey call, the same call, timeouts and error
	 * mapping that pixKeyPost uses, so both methods issue the same request for the same arguments.
	 */
	public static pixKeysResponse pixPost(String accessToken, String resourceToken, PixKeysBody pixKeysBody)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        // The entry message logged here is the text "chargesPost()", so log lines from this method
        // read the same as those from chargesPost.
        log.info("chargesPost()");

        try {

        	pixKeysResponse pixResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).pixKey(accessToken, resourceToken, pixKeysBody);

            return pixResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // pixKeysBody is logged through its toString along with the masked tokens.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ",  pixKeysBody:" + pixKeysBody);

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim pixPost

    /**
     * Lists charges filtered by any mix of date ranges and status flags; every argument after the
     * two tokens may be null, and a null filter adds no parameter, so all nulls send the request
     * with an empty parameter map.
     */
    public static ChargesResponse chargesGetList(String accessToken, String resourceToken,
                                                 LocalDate dataCriacaoInicial, LocalDate dataCriacaoFinal,
                                                 LocalDate dataVencimentoInicial, LocalDate dataVencimentoFinal,
                                                 LocalDate dataPagamentoInicial, LocalDate dataPagamentoFinal,
                                                 Boolean vencidas, Boolean pagas, Boolean canceladas)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("chargesGetList()");

        try {
            // LinkedHashMap keeps insertion order, so the map iterates in the order the checks
            // below add entries: creation, due and payment dates, then the due, paid and cancelled
            // flags.
            Map<String, String> queryParameters = new LinkedHashMap<>();
            // Each date is formatted as a four-digit year, two-digit month and two-digit day
            // joined by hyphens; the pattern has only numeric fields, so the locale given to
            // withLocale does not change the output.
            if (dataCriacaoInicial != null)
                queryParameters.put("createdOnStart",
                        dataCriacaoInicial.format(DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(IdiomaStartup.ptBr)));

            // Start and end of each range are checked separately, so an open-ended range sends
            // only the side that was given.
            if (dataCriacaoFinal != null)
                queryParameters.put("createdOnEnd",
                        dataCriacaoFinal.format(DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(IdiomaStartup.ptBr)));

            // Due-date bounds are sent as dueDateStart and dueDateEnd, independent of the
            // creation-date bounds above.
            if (dataVencimentoInicial != null)
                queryParameters.put("dueDateStart",
                        dataVencimentoInicial.format(DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(IdiomaStartup.ptBr)));

            if (dataVencimentoFinal != null)
                queryParameters.put("dueDateEnd",
                        dataVencimentoFinal.format(DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(IdiomaStartup.ptBr)));

            // Payment-date bounds follow the same rule: each non-null bound adds one parameter.
            if (dataPagamentoInicial != null)
                queryParameters.put("paymentDateStart",
                        dataPagamentoInicial.format(DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(IdiomaStartup.ptBr)));

            if (dataPagamentoFinal != null)
                queryParameters.put("paymentDateEnd",
                        dataPagamentoFinal.format(DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(IdiomaStartup.ptBr)));

            // Each Boolean filter has three states: null sends nothing, true sends showX=true and
            // false sends showNotX=true. For example vencidas=false, pagas=null and
            // canceladas=true add showNotDue=true and showCancelled=true and nothing for payment
            // status.
            if (vencidas != null) {
                if (vencidas)
                    queryParameters.put("showDue", "true");
                else
                    queryParameters.put("showNotDue", "true");
            } // fim if

            // Same three-state rule for payment status, with showPaid or showNotPaid.
            if (pagas != null) {
                if (pagas)
                    queryParameters.put("showPaid", "true");
                else
                    queryParameters.put("showNotPaid", "true");
            } // fim if

            // Same three-state rule for cancellation, with showCancelled or showNotCancelled.
            if (canceladas != null) {
                if (canceladas)
                    queryParameters.put("showCancelled", "true");
                else
                    queryParameters.put("showNotCancelled", "true");
            } // fim if

            // The whole map is handed to the client's chargesGetList call together with the
            // tokens.
            ChargesResponse chargesResponse =
                    Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).chargesGetList(accessToken, resourceToken, queryParameters);

            return chargesResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // No filter values are logged, only the masked tokens.
            log.error("accessToken: ***"
                    + ", resourceToken: ***");

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim chargesGetList

    /**
     * Fetches a single charge by id and returns it as a Charge rather than a ChargesResponse; it
     * is one of two methods that report a missing record with its own exception.
     */
    public static Charge chargesGet(String accessToken, String resourceToken, String id)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao, JunoApiNaoEncontradoExcecao {
        log.info("chargesGet()");

        try {

            // The decoded result is a single Charge object, although the local variable is named
            // chargesResponse.
            Charge chargesResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).chargesGet(accessToken, resourceToken, id);

            return chargesResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // The id is not written to the log here, only the masked tokens.
            log.error("accessToken: ***"
                    + ", resourceToken: ***");

            // UNAUTHORIZED - 401
            switch (feignException.status()) {
                // Unauthorized keeps the same mapping as every other method.
                case 401:
                    throw new JunoApiNaoAutorizadoExcecao();
                // A 404 becomes JunoApiNaoEncontradoExcecao so callers can tell a missing charge
                // from other failures; only this method and pixApiCobGet make that split.
                case 404:
                    throw new JunoApiNaoEncontradoExcecao();
                // Every other status keeps the Feign message inside a JunoApiExcecao.
                default:
                    throw new JunoApiExcecao(feignException.getMessage());
            } // fim switch

        } // fim catch

    } // fim chargesGet

    /**
     * Deletes the charge identified by id; nothing is returned, and a 404 here falls into the
     * generic JunoApiExcecao because this method has no not-found case.
     */
    public static void chargesDelete(String accessToken, String resourceToken, String id)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("chargesDelete()");

        try {

            // Only the effect of the remote call matters; nothing from the proxy is kept.
            Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).chargesDelete(accessToken, resourceToken, id);

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // Only the masked tokens are logged here; the id is not written.
            log.error("accessToken: ***"
                    + ", resourceToken: ***");

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();
            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim chargesDelete

    /**
     * Creates a cob record from cobBody and returns the decoded CobResponse.
     */
    public static CobResponse pixApiCobPost(String accessToken, String resourceToken,
                                            CobBody cobBody)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("pixApiCobPost()");

        try {

            // The result is a CobResponse even though the local variable is named chargesResponse.
            CobResponse chargesResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).pixApiCobPost(accessToken, resourceToken, cobBody);

            return chargesResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // cobBody is written through its toString after the masked token entries.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", resourceToken: ***"
                    + ", cobBody:" + cobBody);
            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();
            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim pixApiCobPost

    /**
     * Fetches a qrCodePixResponse for the given txid through the client's pixApiQrCodePix call.
     */
    public static qrCodePixResponse pixApiQrCodePix(String accessToken, String resourceToken, String txid)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("pixApiQrCodePix()");

        try {

            // The local variable has the same name as its type; Java resolves each use by context,
            // so the return below refers to the variable.
            qrCodePixResponse qrCodePixResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).pixApiQrCodePix(accessToken, resourceToken, txid);

            return qrCodePixResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // txid is logged in full so the failing request can be found, while both tokens stay
            // masked.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", txid:" + txid);
            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();
            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim pixApiQrCodePix

    /**
     * Reads the cob record for txid and returns its CobResponse; like chargesGet it declares and
     * throws JunoApiNaoEncontradoExcecao for a 404.
     */
    public static CobResponse pixApiCobGet(String accessToken, String resourceToken, String txid)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao, JunoApiNaoEncontradoExcecao{
        log.info("pixApiCobGet()");

        try {

            // Same client setup as every other method; only the interface call differs.
            CobResponse cobResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).pixApiCobGet(accessToken, resourceToken, txid);

            return cobResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", txid:" + txid);
            // UNAUTHORIZED - 401
            switch (feignException.status()) {
                case 401:
                    throw new JunoApiNaoAutorizadoExcecao();
                // A 404 becomes JunoApiNaoEncontradoExcecao, the same split chargesGet makes, so
                // callers can handle a missing txid apart from other failures.
                case 404:
                    throw new JunoApiNaoEncontradoExcecao();
                default:
                    throw new JunoApiExcecao(feignException.getMessage());
            } // fim switch

        } // fim catch

    } // fim pixApiCobGet

    /**
     * Sends the cancel call for txid through the client's pixApiCobPutCancel and returns the
     * decoded CobResponse; a 404 here becomes a generic JunoApiExcecao.
     */
    public static CobResponse pixApiCobPutCancel(String accessToken, String resourceToken, String txid)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("pixApiCobPutCancel()");

        try {

            // The response is returned as decoded, with no check on its contents.
            CobResponse cobResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).pixApiCobPutCancel(accessToken, resourceToken, txid);

            return cobResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", txid:" + txid);
            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();
            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim pixApiCobPutCancel

    /**
     * Passes txid to the client's chargesCancel call and keeps nothing from it; success shows only
     * as the absence of an exception.
     */
    public static void chargeCancel(String accessToken, String resourceToken, String txid)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("chargeCancel()");

        try {

            // The proxy call's result, if any, is discarded.
            Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).chargesCancel(accessToken, resourceToken, txid);

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // txid is logged in full with the masked tokens.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", txid:" + txid);
            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();
            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim chargeCancel

    /**
     * Sends valor for the given txid and id through the client's pixDevolucao call and returns the
     * decoded PixResponse.
     */
    public static PixResponse pixDevolucao(String accessToken, String resourceToken, String txid, String id,
                                           PixDevolucaoValor valor)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        // The entry message logged here is the text "pixApiCobPutCancel()", so log lines from this
        // method read the same as those from pixApiCobPutCancel.
        log.info("pixApiCobPutCancel()");

        try {

            PixResponse pixResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).pixDevolucao(accessToken, resourceToken, txid, id, valor);

            return pixResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            // Both identifiers are logged so the failing request can be matched, while valor is
            // not written.
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", txid:" + txid
                    + ", id:" + id);
            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();
            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim pixDevolucao

    /**
     * Registers a Pix key from pixKeysBody through the client's pixKey call and returns the
     * decoded pixKeysResponse.
     */
    public static pixKeysResponse pixKeyPost(String accessToken, String resourceToken, PixKeysBody pixKeysBody)
            throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao{
        log.info("pixKeyPost()");

        try {

            // Same client call with the same arguments as pixPost; the two methods differ only in
            // the entry message they log.
            pixKeysResponse pixResponse = Feign.builder()
                    .encoder(new JunoCustonEncoder())
                    .decoder(new JunoCustonDecoder())
                    .errorDecoder(new JunoErrorDecoder())
                    .options(new Request.Options(1000, 1000)) // Tempo de conexão e resposta da minha API.
                    .target (JunoWS.class, WS_URL).pixKey(accessToken, resourceToken, pixKeysBody);

            return pixResponse;

        } // fim try
        catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof JunoApiExcecao) {
                JunoApiExcecao junoApiExcecao = (JunoApiExcecao) undeclaredThrowable;
                throw junoApiExcecao;
            }
            throw new JunoApiExcecao(undeclaredThrowable.getMessage());
        }

        catch (FeignException feignException) {
            log.error(feignException.getMessage());
            log.error("accessToken: ***"
                    + ", resourceToken: ***"
                    + ", pixKeysBody:" + pixKeysBody);

            // UNAUTHORIZED - 401
            if (feignException.status() == 401)
                throw new JunoApiNaoAutorizadoExcecao();

            else
                throw new JunoApiExcecao (feignException.getMessage());
        } // fim catch

    } // fim pixKeyPost

    // Faz o download do arquivo da URL informada; em caso de falha, tenta novamente.
    public static byte[] downloadFile(String urlLink) throws IOException {
        // Starts as an empty array; each path below either overwrites it with the downloaded bytes
        // or throws.
        byte[] dados_file_down_arq = new byte[0];
        try {
            // new URL throws MalformedURLException, a subclass of IOException, so a malformed link
            // is caught below, parsed again and thrown from the second attempt.
            URL url_arq = new URL(urlLink);
            // The cast to HttpURLConnection holds only for http and https links; any other scheme
            // fails with ClassCastException, which the IOException handler does not catch.
            HttpURLConnection conn = (HttpURLConnection) url_arq.openConnection();
            // Request properties must be set before getInputStream connects, otherwise
            // HttpURLConnection throws IllegalStateException.
            conn.addRequestProperty("User-Agent", "Mozilla/4.76");
            // getInputStream throws an IOException for HTTP error statuses such as 404, so error
            // responses also lead to the second attempt; try-with-resources closes the stream.
            try (InputStream in = conn.getInputStream()) {
                // Obtem os bytes do arquivo.
                dados_file_down_arq = IOUtils.toByteArray(in);
            } finally {
                // Disconnect runs whether reading succeeded or failed, releasing the connection
                // before any retry.
                conn.disconnect();
            }
        }
        catch (IOException e) {
            // Tenta novamente com a mesma URL.
            URL url_arq = new URL(urlLink);
            // Second and last attempt, identical to the first; an IOException here propagates to
            // the caller, so at most two requests are made for one call.
            HttpURLConnection conn = (HttpURLConnection) url_arq.openConnection();
            // The header is set again because this is a new connection object.
            conn.addRequestProperty("User-Agent", "Mozilla/4.76");
            try (InputStream in = conn.getInputStream()) {
                // Obtem os bytes do arquivo.
                dados_file_down_arq = IOUtils.toByteArray(in);
            } finally {
                // Runs even when the second read fails, before the exception leaves the method.
                conn.disconnect();
            }
        } // fim catch
        // Returns the bytes from whichever attempt succeeded.
        return dados_file_down_arq;
    } // fim downloadFile

} // fim JunoUtils
