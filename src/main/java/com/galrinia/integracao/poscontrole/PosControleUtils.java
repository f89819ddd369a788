/*
 * Calls the PosControle REST API through Feign clients built from the PosControleWS interface. One
 * call gets an authentication token. The others read products, groups, types, units, statuses,
 * payment types, users and sales, or post products and product groups. Each API method builds a
 * fresh client with the same decoder, error decoder, logger and timeouts, and turns each failure
 * into PosControleApiExcecao, or into PosControleApiNaoAutorizadoExcecao on HTTP 401. The
 * subscription key, user name and password are static fields read once at class load and shared by
 * all calls, and callers get a token first and pass its JWT to the other methods, as main does.
 */
package com.galrinia.integracao.poscontrole;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.poscontrole.dto.AuthTokenResponse;
import com.galrinia.integracao.poscontrole.dto.PaymentTypesResponse;
import com.galrinia.integracao.poscontrole.dto.PostProductsBody;
import com.galrinia.integracao.poscontrole.dto.ProductGroups;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPost;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPostResponse;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsResponse;
import com.galrinia.integracao.poscontrole.dto.ProductTypesResponse;
import com.galrinia.integracao.poscontrole.dto.ProductsResponse;
import com.galrinia.integracao.poscontrole.dto.SalesResponse;
import com.galrinia.integracao.poscontrole.dto.StatusTypesResponse;
import com.galrinia.integracao.poscontrole.dto.UnitTypesResponse;
import com.galrinia.integracao.poscontrole.dto.UsersResponse;
import com.galrinia.integracao.poscontrole.excecoes.PosControleApiExcecao;
import com.galrinia.integracao.poscontrole.excecoes.PosControleApiNaoAutorizadoExcecao;
import com.galrinia.integracao.poscontrole.log.LogBean;
import com.galrinia.integracao.sicredicobranca.custon.SicrediCobrancaCustonDecoder;
import com.galrinia.integracao.sicredicobranca.custon.SicrediCobrancaCustonEncoder;
import com.galrinia.integracao.sicredicobranca.custon.SicrediCobrancaErrorDecoder;
import com.galrinia.util.erro.ErroERPUtil;

import feign.Feign;
import feign.FeignException;
import feign.Logger;
import feign.Request;
import feign.form.FormEncoder;

import java.lang.reflect.UndeclaredThrowableException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static state and static methods, so callers never create an instance. Nothing is
 * cached between calls apart from the static fields below.
 */
public class PosControleUtils {

    private static Log log = LogFactory.getLog("(PosControleUtils)");
    /**
     * The base URL for every client is read from the system property poscontrole.url once, when
     * the class loads. If the property is absent, the built-in default is used. Setting the
     * property after the class has loaded has no effect on later calls.
     */
    private static String WS_URL = System.getProperty("poscontrole.url", "https://api.poscontrole.com.br/v2");
    /**
     * Sets connect and read timeouts of 10000 ms (10 s) each for every request built in this
     * class. A connection or read that runs past them fails inside the Feign call and reaches the
     * catch blocks of the calling method, which report it as PosControleApiExcecao.
     */
    private static final Request.Options OPTIONS = new Request.Options(10000, 10000);

    /**
     * The key, user name and password are read from FormPrincipal.EMPRESA during static
     * initialisation. EMPRESA and its PosControle configuration must therefore be set before this
     * class is first touched. If either is null then, class loading fails with
     * ExceptionInInitializerError, and later uses fail with NoClassDefFoundError. The values are
     * captured once and never refreshed, so configuration changed afterwards is not seen.
     */
    private static String ocpApimSubscriptionKey = 	FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa1Chave();
    private static String username               = 	FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa1Usuario();
    private static String password               = 	FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa1Senha();

    /**
     * A manual run that gets a token, posts a single product group built in memory, and prints the
     * groups returned. It shows the call order the class needs: retornarToken first, then its JWT
     * passed as the token argument.
     */
    public static void main(String[] args) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        AuthTokenResponse authTokenResponse = retornarToken();
        // getJwt gives the token string that every other API method here takes as its first
        // argument.
        String token = authTokenResponse.getJwt();
        ProductGroups productGroups = new ProductGroups();
        productGroups.setName("TESTE DE CAD");
        productGroups.setStatusID("ABCDEABC-ABCD-ABCD-ABCD-ABCED1758966");
        productGroups.setInternalCode("052");
        ProductGroupsPost grupos = new ProductGroupsPost();
        grupos.getProductGroups().add(productGroups);
        ProductGroupsPostResponse response = enviarGrupos(token, grupos);
        // Prints "P " followed by each group name in the response, one line per group, in the
        // order the response list holds them.
        response.getProductGroupsList().forEach(p -> System.out.println("P " + p.getName()));
    }

    /**
    *   Metodo para retornar token API Pos Controle
    *   @return AuthTokenResponse
    **/
    public static AuthTokenResponse retornarToken() throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Sends the three static credential fields to postAuthToken. This is the only client built
        // with FormEncoder instead of the custom encoder the other methods use, so the request
        // body is produced differently from theirs. The JWT inside the returned object is what the
        // other methods need.
        try {
            AuthTokenResponse tokenResponse = (Feign.builder()
                                                              .encoder(new FormEncoder())
                                                              .decoder(new SicrediCobrancaCustonDecoder())
                                                              .errorDecoder(new SicrediCobrancaErrorDecoder())
                                                              .logger(new LogBean())
                                                              .logLevel(Logger.Level.BASIC)
                                                              .options(OPTIONS)
                                                              .target(PosControleWS.class, WS_URL))
                                                              .postAuthToken(ocpApimSubscriptionKey, username, password);
            // Returns the decoded object directly, with no check on it or on its JWT; a caller
            // that reads getJwt gets whatever the decoder set.
            return tokenResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            // A Java dynamic proxy, such as the one Feign builds for PosControleWS, wraps a
            // checked exception that the interface method does not declare in
            // UndeclaredThrowableException. Unwrapping it here lets a PosControleApiExcecao raised
            // during the call reach the caller unchanged.
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                // Any other wrapped cause becomes a new PosControleApiExcecao that carries only
                // the cause's message, not the cause itself.
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            // The failure is logged before it is classified, so every Feign failure, a 401
            // included, leaves an entry in the ERP error log.
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            // Only status 401 maps to the not-authorized exception, so a caller can tell rejected
            // credentials from any other status, such as 400, 403 or 500, which all become
            // PosControleApiExcecao.
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }


    /**
     * Retornar todos os produtos
     *
     * @param ocpApimSubscriptionKey: String - ocpApimSubscriptionKey
     * @param token                 : Token
     * @return ProductsResponse
     */
    public static ProductsResponse retornarProdutos(String token, String ocpApimSubscriptionKey) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Inside this method the ocpApimSubscriptionKey parameter shadows the static field of the
        // same name. The key sent is therefore the caller's argument, not the one read from the
        // company configuration.
        try {
            ProductsResponse productsResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getProducts(token, ocpApimSubscriptionKey);
            return productsResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            // This is the only method that writes a second log entry with the numeric HTTP status.
            // The others record just the exception message.
            ErroERPUtil.error(PosControleUtils.class, "Falha em retornarProdutos, status: " + e.status());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }


    /**
     * Retornar todos os grupos
     *
     * @param token                 : Token
     * @return ProductGroupsResponse
     */
    public static ProductGroupsResponse retornarGrupos(String token) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Takes only the token and sends the static subscription key, unlike the neighbouring list
        // methods, which receive the key as an argument.
        try {
            ProductGroupsResponse productGroupsResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getProductGroups(token, ocpApimSubscriptionKey);
            return productGroupsResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }

    /**
     * Retornar todos os tipos
     *
     * @param ocpApimSubscriptionKey: String - ocpApimSubscriptionKey
     * @param token                 : Token
     * @return ProductTypesResponse
     */
    public static ProductTypesResponse retornarTipos(String token, String ocpApimSubscriptionKey) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Follows the same pattern as retornarProdutos: the caller's key shadows the static field,
        // and the custom decoder maps the reply into ProductTypesResponse.
        try {
            ProductTypesResponse productTypesResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getProductTypes(token, ocpApimSubscriptionKey);
            return productTypesResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }


    /**
     * Retornar todos os unidades
     *
     * @param ocpApimSubscriptionKey: String - ocpApimSubscriptionKey
     * @param token                 : Token
     * @return UnitTypesResponse
     */
    public static UnitTypesResponse retornarUnidades(String token, String ocpApimSubscriptionKey) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Reads the unit types with the caller's key. A 401 here, as elsewhere, becomes
        // PosControleApiNaoAutorizadoExcecao, so a caller can get a new token with retornarToken
        // and repeat the call.
        try {
            UnitTypesResponse unitTypesResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getUnitTypes(token, ocpApimSubscriptionKey);
            return unitTypesResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }

    /**
     * Retornar todos os status
     *
     * @param ocpApimSubscriptionKey: String - ocpApimSubscriptionKey
     * @param token                 : Token
     * @return StatusTypesResponse
     */
    public static StatusTypesResponse retornarStatus(String token, String ocpApimSubscriptionKey) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Reads the status types with the caller-supplied key. The decoded StatusTypesResponse is
        // returned as produced, with no filtering or checks in this method.
        try {
            StatusTypesResponse statusTypesResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getStatusTypes(token, ocpApimSubscriptionKey);
            return statusTypesResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }

    /**
     * Retornar todos os pagamentos
     *
     * @param ocpApimSubscriptionKey: String - ocpApimSubscriptionKey
     * @param token                 : Token
     * @return PaymentTypesResponse
     */
    public static PaymentTypesResponse retornarPagamentos(String token, String ocpApimSubscriptionKey) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Reads the payment types. As in the other methods that take a key argument, the passed
        // value rather than the configured field goes into the request.
        try {
            PaymentTypesResponse paymentTypesResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getPaymentTypes(token, ocpApimSubscriptionKey);
            return paymentTypesResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }


    /**
     * Retornar todos os usuarios
     *
     * @param ocpApimSubscriptionKey: String - ocpApimSubscriptionKey
     * @param token                 : Token
     * @return UsersResponse
     */
    public static UsersResponse retornarUsuarios(String token, String ocpApimSubscriptionKey) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Reads the users with the caller's key. The error handling is identical to that of the
        // other methods, so the exception a caller sees depends only on how the call failed, not
        // on which list was requested.
        try {
            UsersResponse usersResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getUsers(token, ocpApimSubscriptionKey);
            return usersResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }

    /**
     * Enviar produtos para API Pos Controle
     * @param token
     * @param postProductsBodyList
     * @return ProductsResponse
     * @throws PosControleApiExcecao
     * @throws PosControleApiNaoAutorizadoExcecao
     */
    public static ProductsResponse enviarProdutos(String token, List<PostProductsBody> postProductsBodyList) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Sends the whole list in one request through the custom encoder, with the static
        // subscription key. The list is not checked here, so an empty or null list is passed to
        // the encoder as it is. The reply is decoded as ProductsResponse, the same type
        // retornarProdutos returns.
        try {
            ProductsResponse productsResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .postProducts(token, ocpApimSubscriptionKey, postProductsBodyList);
            return productsResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }


    /**
     * Enviar grupos de produtos para API Pos Controle
     * @param token
     * @param productGroupsPost
     * @return ProductGroupsPostResponse
     * @throws PosControleApiExcecao
     * @throws PosControleApiNaoAutorizadoExcecao
     */
    public static ProductGroupsPostResponse enviarGrupos(String token, ProductGroupsPost productGroupsPost) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // Posts the ProductGroupsPost wrapper, whose group list holds the records to create, with
        // the static key. It returns the decoded ProductGroupsPostResponse, which main iterates
        // through getProductGroupsList.
        try {
            ProductGroupsPostResponse productsResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .postProductGroup(token, ocpApimSubscriptionKey, productGroupsPost);
            return productsResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }

    /**
     * Retornar vendas
     *
     * @param token                 : Token
     * @param data                  : Data
     * @return SalesResponse
     */
    public static SalesResponse retornarVendas(String token, LocalDate data) throws PosControleApiExcecao, PosControleApiNaoAutorizadoExcecao {
        // LinkedHashMap keeps insertion order, so datetimeini is put in the map before
        // datetimeend. With a null date the map stays empty and getSales receives no date
        // parameters.
        Map<String, String> queryParameters = new LinkedHashMap<>();
        if (data != null) {
            // The range starts at 00:00:00, so a sale stamped exactly at midnight on that day falls
            // inside it. Changing this second changes which sales are returned.
            LocalDateTime dataInicial = data.atTime(0, 0, 0);
            // The range ends at 23:59:59 with no fraction. For day D the two values are
            // D'T'00:00:00 and D'T'23:59:59.
            LocalDateTime dataFinal = data.atTime(23, 59, 59);
            // The pattern gives seconds precision with a literal T and no zone or offset, so each
            // value is the given local date and time and nothing more. The same pattern is built
            // again for the end value below.
            String datetimeini = dataInicial.format(DateTimeFormatter.ofPattern(("yyyy-MM-dd'T'HH:mm:ss")));
            queryParameters.put("datetimeini", datetimeini);
            String datetimeend = dataFinal.format(DateTimeFormatter.ofPattern(("yyyy-MM-dd'T'HH:mm:ss")));
            queryParameters.put("datetimeend", datetimeend);
        } // if
        try {
            // Passes the map built above to getSales together with the token and the static key.
            // Adding another filter means putting another entry into that map before this call.
            SalesResponse salesResponse = (Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .options(OPTIONS)
                    .options(OPTIONS)
                    .target(PosControleWS.class, WS_URL))
                    .getSales(token, ocpApimSubscriptionKey, queryParameters);
            return salesResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            if (undeclaredThrowable instanceof PosControleApiExcecao) {
                PosControleApiExcecao posControleApiExcecao = (PosControleApiExcecao) undeclaredThrowable;
                throw posControleApiExcecao;
            } else {
                throw new PosControleApiExcecao(undeclaredThrowable.getMessage());
            }
        } catch (FeignException e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            if (e.status() == 401) {
                throw new PosControleApiNaoAutorizadoExcecao();
            } // if
            throw new PosControleApiExcecao(e.getMessage());
        } catch (Exception e) {
            ErroERPUtil.error(PosControleUtils.class, e.getMessage());
            throw new PosControleApiExcecao(e.getMessage());
        } // exception
    }


}// FINAL DA CLASSE
