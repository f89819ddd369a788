/*
 * Wraps the Asaas REST API in static methods for customers, charges and subscriptions, plus a
 * plain HTTP download helper. Each API method builds a new Feign client for the AsaasWS interface
 * with the custom encoder, decoder and error decoder and points it at the production or sandbox
 * host. It makes one interface call and returns the decoded response object unchanged. No client
 * is kept between calls: the only shared state is the static logger and the environment flag,
 * which is fixed when the class is initialised. Two kinds of failure, undeclared throwables from
 * the proxy and FeignException, reach callers as AsaasApiExcecao.
 */
package com.galrinia.integracao.asaas;

import com.galrinia.enumerador.StatusCobrancaAsaas;
import com.galrinia.enumerador.TipoCobrancaAsaas;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.dto.Assinatura;
import com.galrinia.integracao.asaas.dto.AssinaturaResponse;
import com.galrinia.integracao.asaas.dto.Cobranca;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.integracao.asaas.dto.ConsultaAssinaturasResponse;
import com.galrinia.integracao.asaas.dto.ConsultaCobrancasResponse;
import com.galrinia.integracao.asaas.dto.ConsultaCustomerResponse;
import com.galrinia.integracao.asaas.dto.Customer;
import com.galrinia.integracao.asaas.dto.CustomerResponse;
import com.galrinia.integracao.asaas.dto.DeleteResponse;
import com.galrinia.integracao.asaas.dto.LinhaDigitavelResponse;
import com.galrinia.integracao.asaas.dto.RecebimentoDinheiroCobranca;
import com.galrinia.integracao.asaas.dto.RemoveAssinaturaResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;

import feign.Feign;
import feign.FeignException;
import feign.Request;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance state and is used only through its static members. Each API method builds its
 * own client, so the methods can be called in any order and from several threads without sharing a
 * connection object, though their console lines may interleave.
 */
public class AsaasUtils {

    /**
     * Commons Logging logger under a fixed name. Only the FeignException branches write to it; the
     * per-call progress lines go to standard output instead.
     */
    private static Log log = LogFactory.getLog("(AsaasUtils)");
    /**
     * Sandbox host, used while the homologation switch is on. Feign joins it with the path each
     * AsaasWS method declares, so it holds only scheme and host.
     */
    private static final String WS_URL_SANDBOX = "https://sandbox.asaas.com";
    /**
     * Production host, chosen whenever AMBIENTE_PRODUCAO is true.
     */
    private static final String WS_URL = "https://www.asaas.com";
    /**
     * Computed once at class initialisation by negating the company configuration's homologation
     * switch, so switch on means sandbox and switch off means production.
     * FormPrincipal.EMPRESA_CONFIGURACAO must be loaded before anything first touches this class.
     * A later change to the switch is not seen until the class is loaded again. If the getter
     * yields a null Boolean, the negation unboxes it and the class fails to initialise.
     */
    public static final Boolean AMBIENTE_PRODUCAO = !FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasAtivarHomologaca();

    /**
     * Creates a customer by sending the Customer body with the API token through
     * AsaasWS.novoCliente, and returns the decoded CustomerResponse. Every API method below
     * repeats this same client chain and exception mapping, differing only in the interface method
     * called and the response type.
     */
    public static CustomerResponse novoCliente(String token, Customer customer) throws AsaasApiExcecao {
        System.out.println("novoCliente()");
        // Printing the host on every call shows on the console whether the request is going to
        // sandbox or production. The token itself is never printed.
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            // A new proxy is built per call rather than cached, so no client state survives
            // between calls. The options set a 5000 ms connect timeout and a 5000 ms read timeout.
            // A stalled call can therefore wait about 5 s to connect and another 5 s on a silent
            // read. No retryer is set, so Feign's default retryer stays in place and may repeat an
            // I/O failure inside this call before an exception reaches the catch blocks.
            CustomerResponse customerResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .novoCliente(token, customer);
            return customerResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            // A Java dynamic proxy wraps a checked exception that the proxied interface method
            // does not declare in UndeclaredThrowableException. This branch takes the real cause
            // back out so it can be mapped.
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            // An AsaasApiExcecao thrown inside the client is rethrown as the same object, keeping
            // whatever data it carries.
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            // Any other undeclared cause becomes a new AsaasApiExcecao built from its message
            // only, so the original cause object is not attached. A cause whose message is null
            // produces an exception with a null message.
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            // Logged here because the rethrow below keeps only the message text. Exceptions of
            // other runtime types are neither caught nor logged, and they reach the caller as they
            // are.
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }
    
    /**
     * Creates a charge by sending the Cobranca body through AsaasWS.novaCobranca, and returns the
     * created charge decoded as CobrancaResponse.
     */
    public static CobrancaResponse novaCobranca(String token, Cobranca cobranca) throws AsaasApiExcecao {
        System.out.println("novaCobranca()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            CobrancaResponse cobrancaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .novaCobranca(token, cobranca);
            return cobrancaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Sends the RecebimentoDinheiroCobranca body for the charge with the given id through
     * AsaasWS.confirmarRecebimentoDinheiro. The charge state that comes back is returned as
     * CobrancaResponse. The id and body are passed through without checks, so a null or unknown id
     * is left to the API and the error decoder.
     */
    public static CobrancaResponse confirmarRecebimentoDinheiro(String token, String id, RecebimentoDinheiroCobranca recebimento) throws AsaasApiExcecao {
        System.out.println("confirmarRecebimentoDinheiro()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            CobrancaResponse cobrancaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .confirmarRecebimentoDinheiro(token, id, recebimento);
            return cobrancaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Sends a Cobranca body for the existing charge named by id through AsaasWS.atualizarCobranca.
     * The updated charge is returned as CobrancaResponse. The id goes as its own argument,
     * separate from the body.
     */
    public static CobrancaResponse atualizarCobranca(String token, String id, Cobranca cobranca) throws AsaasApiExcecao {
        System.out.println("atualizarCobranca()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            CobrancaResponse cobrancaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .atualizarCobranca(token, id, cobranca);
            return cobrancaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Reads one charge by id through AsaasWS.consultarCobranca and returns it as CobrancaResponse.
     * It uses the same token and exception handling as the write methods, so a failed lookup
     * surfaces as an exception from the mapping above rather than being filtered here.
     */
    public static CobrancaResponse consultarCobranca(String token, String id) throws AsaasApiExcecao {
        System.out.println("consultarCobranca()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            CobrancaResponse cobrancaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .consultarCobranca(token, id);
            return cobrancaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Lists charges in one StatusCobrancaAsaas through AsaasWS.consultarCobrancasPorStatus and
     * returns the list wrapper ConsultaCobrancasResponse. No offset is sent, so where the list
     * starts is left to the server. consultarCobrancaPorStatusComOffset passes an explicit
     * starting position.
     */
    public static ConsultaCobrancasResponse consultarCobrancaPorStatus(String token, StatusCobrancaAsaas status) throws AsaasApiExcecao {
        System.out.println("consultarCobrancaPorStatus()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            ConsultaCobrancasResponse response = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .consultarCobrancasPorStatus(token, status);
            return response;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Same status query with an Integer offset forwarded unchanged, null included. How the offset
     * is written into the request is decided by the AsaasWS declaration and the encoder, not here.
     * Callers that walk a long list call this repeatedly with a growing offset.
     */
    public static ConsultaCobrancasResponse consultarCobrancaPorStatusComOffset(String token, StatusCobrancaAsaas status, Integer offset) throws AsaasApiExcecao {
        System.out.println("consultarCobrancaPorStatus()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            ConsultaCobrancasResponse response = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .consultarCobrancasPorStatusComOffset(token, status, offset);
            return response;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Lists the charges of one customer, identified by the cliente string, starting at offset,
     * through AsaasWS.consultarCobrancasPorClienteOffset. The result is returned as
     * ConsultaCobrancasResponse, the same wrapper type as the status queries.
     */
    public static ConsultaCobrancasResponse consultarCobrancaPorClienteComOffset(String token, String cliente, Integer offset) throws AsaasApiExcecao {
        System.out.println("consultarCobrancaPorClienteComOffset()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            ConsultaCobrancasResponse response = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .consultarCobrancasPorClienteOffset(token, cliente, offset);
            return response;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Requests the LinhaDigitavelResponse for the charge with the given id through
     * AsaasWS.obterLinhaDigitavel. The response is returned exactly as the custom decoder builds
     * it.
     */
    public static LinhaDigitavelResponse obterLinhaDigitavel(String token, String id) throws AsaasApiExcecao {
        System.out.println("obterLinhaDigitavel()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            LinhaDigitavelResponse response = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .obterLinhaDigitavel(token, id);
            return response;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Deletes the charge with the given id through AsaasWS.deletarCobranca and returns the API's
     * DeleteResponse. The subscription removal below uses a different response type,
     * RemoveAssinaturaResponse.
     */
    public static DeleteResponse deletarCobranca(String token, String id) throws AsaasApiExcecao {
        System.out.println("deletarCobranca()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            DeleteResponse deleteResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .deletarCobranca(token, id);
            return deleteResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Sends a Customer body for the existing customer id through AsaasWS.atualizarCliente and
     * returns the updated record as CustomerResponse, the same type novoCliente returns.
     */
    public static CustomerResponse atualizarCliente(String token, String id, Customer customer) throws AsaasApiExcecao {
        System.out.println("atualizarCliente()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            CustomerResponse customerResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .atualizarCliente(token, id, customer);
            return customerResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }
    
    /**
     * Looks up customers by document number through AsaasWS.consultarPorCpfCnpj. It returns the
     * query wrapper ConsultaCustomerResponse rather than a single CustomerResponse. cpfCnpj is
     * forwarded exactly as given, so any digit-only formatting must happen in the caller.
     */
    public static ConsultaCustomerResponse consultarClienteCpfCnpj(String token, String cpfCnpj) throws AsaasApiExcecao {
        System.out.println("consultarClienteCpfCnpj()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            ConsultaCustomerResponse customerResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .consultarPorCpfCnpj(token, cpfCnpj);
            return customerResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Reads one customer by its id through AsaasWS.consultarPorId and returns a single
     * CustomerResponse, unlike the document-number lookup above.
     */
    public static CustomerResponse consultarClienteId(String token, String id) throws AsaasApiExcecao {
        System.out.println("consultarClienteId()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            CustomerResponse response = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .consultarPorId(token, id);
            return response;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }
    
    /**
     * Creates a subscription by sending the Assinatura body through AsaasWS.novaAssinatura, and
     * returns the created subscription as AssinaturaResponse.
     */
    public static AssinaturaResponse novaAssinatura(String token,Assinatura assinatura) throws AsaasApiExcecao{
        System.out.println("novaAssinatura()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            AssinaturaResponse assinaturaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .novaAssinatura(token, assinatura);
            return assinaturaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }
    
    /**
     * Sends an Assinatura body for the existing subscription id through
     * AsaasWS.atualizarAssinatura and returns the updated subscription as AssinaturaResponse.
     */
    public static AssinaturaResponse atualizarAssinatura(String token,String id,Assinatura assinatura) throws AsaasApiExcecao{
        System.out.println("atualizarAssinatura()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            AssinaturaResponse assinaturaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .atualizarAssinatura(token, id, assinatura);
            return assinaturaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }
    
    /**
     * Removes the subscription with the given id through AsaasWS.deletarAssinatura and returns
     * RemoveAssinaturaResponse as decoded.
     */
    public static RemoveAssinaturaResponse deletarAssinatura(String token,String id) throws AsaasApiExcecao{
        System.out.println("deletarAssinatura()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            RemoveAssinaturaResponse removeAssinaturaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .deletarAssinatura(token, id);
            return removeAssinaturaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }
    
    /**
     * Reads one subscription by id through AsaasWS.buscarAssinatura and returns it as
     * AssinaturaResponse.
     */
    public static AssinaturaResponse buscarAssinatura(String token, String id) throws AsaasApiExcecao {
        System.out.println("buscarAssinatura()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            AssinaturaResponse assinaturaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .buscarAssinatura(token, id);
            return assinaturaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Lists the subscriptions of the customer named by customer_id through
     * AsaasWS.buscarListaAssinaturas. The list comes back in the ConsultaAssinaturasResponse
     * wrapper. No offset is sent, so only the portion the server returns by default is included.
     */
    public static ConsultaAssinaturasResponse buscarListaAssinatura(String token, String customer_id) throws AsaasApiExcecao {
        System.out.println("buscarListaAssinatura()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            ConsultaAssinaturasResponse assinaturaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .buscarListaAssinaturas(token, customer_id);
            return assinaturaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Lists subscriptions filtered by a TipoCobrancaAsaas value through
     * AsaasWS.buscarListaAssinaturasPorTipo, without an offset. It prints the same console label
     * as buscarListaAssinatura.
     */
    public static ConsultaAssinaturasResponse buscarListaAssinaturaPorTipo(String token,TipoCobrancaAsaas type) throws AsaasApiExcecao {
        System.out.println("buscarListaAssinatura()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            ConsultaAssinaturasResponse assinaturaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .buscarListaAssinaturasPorTipo(token,type);
            return assinaturaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }

    /**
     * Same type filter with an Integer offset forwarded unchanged to
     * AsaasWS.buscarListaAssinaturasPorTipoOffset. Repeated calls with a growing offset reach
     * entries beyond the first response.
     */
    public static ConsultaAssinaturasResponse buscarListaAssinaturaPorTipoOffset(String token, TipoCobrancaAsaas type, Integer offset) throws AsaasApiExcecao {
        System.out.println("buscarListaAssinaturaPorTipoOffset()");
        System.out.println(AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX);
        try {
            ConsultaAssinaturasResponse assinaturaResponse = Feign.builder()
                    .encoder(new AsaasCustonEncoder())
                    .decoder(new AsaasCustonDecoder())
                    .errorDecoder(new AsaasErrorDecoder())
                    .options(new Request.Options(5000, 5000))
                    .target(AsaasWS.class, AMBIENTE_PRODUCAO ? WS_URL : WS_URL_SANDBOX)
                    .buscarListaAssinaturasPorTipoOffset(token,type,offset);
            return assinaturaResponse;
        } catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
            
            if (undeclaredThrowable instanceof AsaasApiExcecao) {
                AsaasApiExcecao asaasApiExcecao = (AsaasApiExcecao) undeclaredThrowable;
                throw asaasApiExcecao;
            }
            throw new AsaasApiExcecao(undeclaredThrowable.getMessage());
        } catch (FeignException e) {
            log.error(e.getMessage());
            throw new AsaasApiExcecao(e.getMessage());
        }
    }
    
    /**
     * Downloads the bytes at urlLink over a plain URL connection, sending a fixed User-Agent
     * header, and makes at most two attempts. It does not go through Feign, the Asaas hosts or the
     * token, so any reachable link works.
     */
    public static byte[] downloadFile(String urlLink) throws IOException {
        // Initial value only. Each path that returns assigns it, since a failed second attempt
        // throws instead of returning.
        byte[] toByteArray = new byte[0];
        try {
            // A malformed link throws MalformedURLException, which is an IOException. It therefore
            // also takes the retry branch and is thrown again from the second URL constructor.
            URL url = new URL(urlLink);
            // The cast holds only when the URL scheme opens an HttpURLConnection, as http and
            // https do. Any other scheme raises ClassCastException, which the IOException catch
            // does not take, so no retry happens.
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // The same header is set on both attempts, so a server that checks the client string
            // sees identical requests.
            httpURLConnection.addRequestProperty("User-Agent", "Mozilla/4.76");
            // getInputStream sends the request. HttpURLConnection throws an IOException here for
            // error statuses such as 404 or 500, which moves control into the retry.
            // Try-with-resources closes the stream even when reading fails partway.
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                // IOUtils reads until end of stream, so the whole body is held in memory. An empty
                // body yields a zero-length array.
                toByteArray = IOUtils.toByteArray(inputStream);
            }
        } catch (IOException e) {
            // retry the download once
            URL url = new URL(urlLink);
            // The retry starts at once with no delay and on a fresh connection. The first
            // exception is dropped, so if this attempt also fails, only its IOException reaches
            // the caller.
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.addRequestProperty("User-Agent", "Mozilla/4.76");
            // Same read as the first attempt. A failure here is not caught and propagates out of
            // the method.
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                toByteArray = IOUtils.toByteArray(inputStream);
            }
        }
        // Reached only after one of the two reads completed, so the array is the downloaded body.
        return toByteArray;
    }
}
