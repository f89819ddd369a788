/*
 * Static entry points for the Sicredi boleto API. Each call either builds a new Feign client over
 * SicrediCobrancaWS or hands off to an Instrucao* class, with the base URL and API key chosen by
 * the homologation flag. Credentials, key and flag are read once from the company's Sicredi
 * configuration when the class is initialized. criarToken calls the auth endpoint, and the other
 * calls send their token argument as a Bearer Authorization header. Failures are rethrown as
 * SicrediCobrancaExcecao, and four of the five Feign-based calls run ProcessandoRotina.fechar()
 * before rethrowing.
 */
package com.galrinia.integracao.sicredicobranca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.sicredicobranca.custon.SicrediCobrancaCustonDecoder;
import com.galrinia.integracao.sicredicobranca.custon.SicrediCobrancaCustonEncoder;
import com.galrinia.integracao.sicredicobranca.custon.SicrediCobrancaErrorDecoder;
import com.galrinia.integracao.sicredicobranca.dto.ConsultaCobrancaResponse;
import com.galrinia.integracao.sicredicobranca.dto.consulta.CobrancaResponse;
import com.galrinia.integracao.sicredicobranca.dto.excecoes.SicrediCobrancaExcecao;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.AlterarDataVencimentoDTO;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.AlterarDescontoDTO;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.AlterarSeuNumeroDTO;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.ResponseDTO;
import com.galrinia.integracao.sicredicobranca.dto.registrar.CobrancaRegistrar;
import com.galrinia.integracao.sicredicobranca.dto.registrar.CobrancaRegistrarResponse;
import com.galrinia.integracao.sicredicobranca.dto.token.envio.TokenDTO;
import com.galrinia.integracao.sicredicobranca.dto.token.retorno.TokenResponse;
import com.galrinia.integracao.sicredicobranca.log.LogBean;
import com.galrinia.integracao.sicredicobranca.services.InstrucaoDeAlterarDesconto;
import com.galrinia.integracao.sicredicobranca.services.InstrucaoDeAlterarSeuNumero;
import com.galrinia.integracao.sicredicobranca.services.InstrucaoDeAlterarVencimento;
import com.galrinia.integracao.sicredicobranca.services.InstrucaoDeBaixa;
import com.galrinia.util.ProcessandoRotina;

import feign.Feign;
import feign.FeignException;
import feign.Logger;
import feign.Response;
import feign.codec.Decoder;
import feign.form.FormEncoder;

import java.lang.reflect.UndeclaredThrowableException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SicrediCobrancaUtils
{
    private static final Log log = LogFactory.getLog("(SicrediCobrancaUtils)");

    /**
     * These values are read once, at class initialization. FormPrincipal.EMPRESA and its Sicredi
     * API configuration must already be set when this class is first used, and later changes to
     * that configuration are not picked up by these final fields.
     */
    private static final String USUARIO_PRODUCAO  = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().getUsuario();
    private static final String SENHA_PRODUCAO    = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().getSenha();
    private static final boolean AMBIENTE_HOM     = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().isHomologacao();

    // Em homologação, chave, posto, cooperativa e beneficiário são fixos do ambiente de testes
    private static final String WS_URL_HOM        = "https://api-parceiro.sicredi.com.br/sb/";
    /**
     * Both base URLs end in a slash, and the request lines in SicrediCobrancaWS start without one.
     * For example, the token call in homologation resolves to the sandbox URL followed by
     * auth/openapi/token.
     */
    private static final String WS_URL            = "https://api-parceiro.sicredi.com.br/";
    private static final String TOKEN_ID_HOM      = "<HOMOLOGACAO_API_KEY>";
    private static final String POSTO_HOM         = "03";
    private static final String COOPERATIVA_HOM   = "6789";
    private static final String COD_BENE_HOM      = "12345";
    /**
     * Production API key from the configuration, sent as x-api-key on every call unless
     * AMBIENTE_HOM selects TOKEN_ID_HOM instead.
     */
    private static final String TOKEN_ID_PROD     = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().getToken();
    /**
     * Sent as the context header of the token request.
     */
    private static final String CONTEXT           = "COBRANCA";

    /**
     * Requests an access token. TokenDTO is filled either with the fixed homologation defaults or
     * with the configured user and password, and FormEncoder then writes it as the form-urlencoded
     * request body.
     */
    public static TokenResponse criarToken() throws SicrediCobrancaExcecao {

        log.info("criarToken()");

        try {

            TokenDTO dto = new TokenDTO();
            // AMBIENTE_HOM also decides the URL and the key below, so the credentials, endpoint
            // and key of one call always belong to the same environment.
            if (AMBIENTE_HOM)
                dto.padraoHomologacao();
            else
                dto.padraoProducao(USUARIO_PRODUCAO, SENHA_PRODUCAO);

            // Logged at BASIC level, while the other Feign calls in this class use FULL.
            TokenResponse autenticacaoResponse =  Feign.builder()
                    .encoder(new FormEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.BASIC)
                    .target(SicrediCobrancaWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
                    .oauthtToken(AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD, CONTEXT, dto)
                    ;

            return autenticacaoResponse;

        } catch (UndeclaredThrowableException undeclaredThrowableException) {

            ProcessandoRotina.fechar();

            // A checked exception raised during the call reaches this catch wrapped by the JDK
            // proxy in UndeclaredThrowableException, because SicrediCobrancaWS declares no
            // exceptions. A wrapped SicrediCobrancaExcecao is rethrown unchanged, and any other
            // cause is rebuilt from its message only.
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if (undeclaredThrowable instanceof SicrediCobrancaExcecao) {
                throw (SicrediCobrancaExcecao) undeclaredThrowable;
            } else {
                throw new SicrediCobrancaExcecao(undeclaredThrowable.getMessage());
            }

        } catch (FeignException e) {

            // FeignException covers Feign's unchecked failures, including I/O errors surfaced as
            // RetryableException. Only the message survives the rewrap.
            ProcessandoRotina.fechar();

            log.error(e.getMessage());

            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Fetches the boleto PDF for a linha digitável and returns the raw Response, because
     * SicrediCobrancaWS.imprimir declares that type. Feign therefore hands the reply back without
     * mapping its body, and the caller owns the body stream.
     */
    public static Response imprimir(String token, String linhaDigitavel) throws SicrediCobrancaExcecao {

        log.info("imprimir()");

        try {

            Response arquivo = Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new Decoder.Default())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.FULL)
                    .target(SicrediCobrancaWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
                    .imprimir(
                            token,
                            AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                            linhaDigitavel
                    );

            return arquivo;

        } catch (UndeclaredThrowableException exception) {

            ProcessandoRotina.fechar();

            Throwable undeclaredThrowable = exception.getUndeclaredThrowable();

            if (undeclaredThrowable instanceof SicrediCobrancaExcecao) {
                throw (SicrediCobrancaExcecao) undeclaredThrowable;
            } else {
                throw new SicrediCobrancaExcecao(undeclaredThrowable.getMessage());
            }

        } catch (FeignException e) {

            ProcessandoRotina.fechar();

            log.error(e.getMessage());

            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Queries boletos by nossoNumero. In homologation the posto, cooperativa and beneficiário
     * arguments are ignored in favour of the fixed sandbox values, so posto "12" still goes out as
     * "03".
     */
    public static ConsultaCobrancaResponse consultar(String token, String posto, String cooperativa, String codigoBeneficiario, String nossoNumero) throws SicrediCobrancaExcecao {

        log.info("consultar()");

        try {

            ConsultaCobrancaResponse response = Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.FULL)
                    .target(SicrediCobrancaWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
                    .consultar(
                            token,
                            AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                            AMBIENTE_HOM ? POSTO_HOM : posto,
                            AMBIENTE_HOM ? COOPERATIVA_HOM : cooperativa,
                            AMBIENTE_HOM ? COD_BENE_HOM : codigoBeneficiario,
                            nossoNumero
                    );

            return response;

        } catch (UndeclaredThrowableException undeclaredThrowableException) {

            ProcessandoRotina.fechar();

            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if (undeclaredThrowable instanceof SicrediCobrancaExcecao) {
                throw (SicrediCobrancaExcecao) undeclaredThrowable;
            } else {
                throw new SicrediCobrancaExcecao(undeclaredThrowable.getMessage());
            }

        } catch (FeignException e) {

            ProcessandoRotina.fechar();

            log.error(e.getMessage());

            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Sends the same request as consultar but decodes the reply into a single CobrancaResponse
     * instead of a ConsultaCobrancaResponse. Error handling and homologation substitutions match
     * consultar.
     */
    public static CobrancaResponse consultarUnica(String token, String posto, String cooperativa, String codigoBeneficiario, String nossoNumero) throws SicrediCobrancaExcecao
    {
        log.info("consultarHom()");

        try {

            CobrancaResponse response = Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.FULL)
                    .target(SicrediCobrancaWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
                    .consultarUnica(
                            token,
                            AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                            AMBIENTE_HOM ? POSTO_HOM : posto,
                            AMBIENTE_HOM ? COOPERATIVA_HOM : cooperativa,
                            AMBIENTE_HOM ? COD_BENE_HOM : codigoBeneficiario,
                            nossoNumero
                    );

            return response;

        } catch (UndeclaredThrowableException undeclaredThrowableException) {

            ProcessandoRotina.fechar();

            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if (undeclaredThrowable instanceof SicrediCobrancaExcecao) {
                throw (SicrediCobrancaExcecao) undeclaredThrowable;
            } else {
                throw new SicrediCobrancaExcecao(undeclaredThrowable.getMessage());
            }

        } catch (FeignException e) {

            ProcessandoRotina.fechar();

            log.error(e.getMessage());

            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Registers a new boleto, with CobrancaRegistrar as the request body written by
     * SicrediCobrancaCustonEncoder. In homologation only posto and cooperativa are replaced, since
     * this method takes no separate codigoBeneficiario argument.
     */
    public static CobrancaRegistrarResponse registrar(String token, String posto, String cooperativa, CobrancaRegistrar cobrancaRegistrar) throws SicrediCobrancaExcecao {

        log.info("registrar()");

        try {

            CobrancaRegistrarResponse response = Feign.builder()
                    .encoder(new SicrediCobrancaCustonEncoder())
                    .decoder(new SicrediCobrancaCustonDecoder())
                    .errorDecoder(new SicrediCobrancaErrorDecoder())
                    .logger(new LogBean())
                    .logLevel(Logger.Level.FULL)
                    .target(SicrediCobrancaWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
                    .registrar(
                            token,
                            AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                            AMBIENTE_HOM ? POSTO_HOM : posto,
                            AMBIENTE_HOM ? COOPERATIVA_HOM : cooperativa,
                            cobrancaRegistrar
                    );

            return response;

        } catch (UndeclaredThrowableException undeclaredThrowableException) {

            // Unlike the four calls above, neither catch branch here calls
            // ProcessandoRotina.fechar() before rethrowing.
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if (undeclaredThrowable instanceof SicrediCobrancaExcecao) {
                throw (SicrediCobrancaExcecao) undeclaredThrowable;
            } else {
                throw new SicrediCobrancaExcecao(undeclaredThrowable.getMessage());
            }

        } catch (FeignException e) {

            log.error(e.getMessage());

            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Delegates to InstrucaoDeBaixa in its own argument order: base URL, token, key, beneficiário,
     * cooperativa, posto, nossoNumero. That order reverses the posto, cooperativa, beneficiário
     * order of this method's own parameters.
     */
    public static ResponseDTO baixar(String token, String posto, String cooperativa, String codigoBeneficiario, String nossoNumero) throws SicrediCobrancaExcecao {

        try {

            log.info("baixar()");

            ResponseDTO response = InstrucaoDeBaixa.baixar(
                    AMBIENTE_HOM ? WS_URL_HOM : WS_URL,
                    token,
                    AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                    AMBIENTE_HOM ? COD_BENE_HOM : codigoBeneficiario,
                    AMBIENTE_HOM ? COOPERATIVA_HOM : cooperativa,
                    AMBIENTE_HOM ? POSTO_HOM : posto,
                    nossoNumero
            );

            return response;

        } catch (Exception e) {
            // Every exception, checked or not, becomes a new SicrediCobrancaExcecao carrying only
            // the original message. Even a SicrediCobrancaExcecao from the delegate is wrapped
            // again rather than rethrown, and its type and stack trace are not kept.
            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Follows the same delegation pattern as baixar, with the new seuNumero wrapped in an
     * AlterarSeuNumeroDTO passed as the last argument.
     */
    public static ResponseDTO alterarSeuNumero(String token, String posto, String cooperativa, String codigoBeneficiario, String nossoNumero, String seuNumero) throws SicrediCobrancaExcecao {

        try {

            log.info("alterarSeuNumero()");

            ResponseDTO response = InstrucaoDeAlterarSeuNumero.alterar(
                    AMBIENTE_HOM ? WS_URL_HOM : WS_URL,
                    token,
                    AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                    AMBIENTE_HOM ? COD_BENE_HOM : codigoBeneficiario,
                    AMBIENTE_HOM ? COOPERATIVA_HOM : cooperativa,
                    AMBIENTE_HOM ? POSTO_HOM : posto,
                    nossoNumero,
                    new AlterarSeuNumeroDTO(seuNumero)
            );

            return response;

        } catch (Exception e) {
            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Passes the caller's AlterarDescontoDTO unchanged to InstrucaoDeAlterarDesconto, with the
     * same homologation substitutions and argument order as baixar.
     */
    public static ResponseDTO alterarDesconto(String token, String posto, String cooperativa, String codigoBeneficiario, String nossoNumero, AlterarDescontoDTO dto) throws SicrediCobrancaExcecao {

        try {

            log.info("alterarDesconto()");

            ResponseDTO response = InstrucaoDeAlterarDesconto.alterar(
                    AMBIENTE_HOM ? WS_URL_HOM : WS_URL,
                    token,
                    AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                    AMBIENTE_HOM ? COD_BENE_HOM : codigoBeneficiario,
                    AMBIENTE_HOM ? COOPERATIVA_HOM : cooperativa,
                    AMBIENTE_HOM ? POSTO_HOM : posto,
                    nossoNumero,
                    dto
            );

            return response;

        } catch (Exception e) {
            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }

    /**
     * Mirrors alterarDesconto for the due-date DTO. As in the other instruction methods, no
     * ProcessandoRotina.fechar() call follows a failure.
     */
    public static ResponseDTO alterarVencimento(String token, String posto, String cooperativa, String codigoBeneficiario, String nossoNumero, AlterarDataVencimentoDTO dto) throws SicrediCobrancaExcecao {

        try {

            log.info("alterarVencimento()");

            ResponseDTO response = InstrucaoDeAlterarVencimento.alterar(
                    AMBIENTE_HOM ? WS_URL_HOM : WS_URL,
                    token,
                    AMBIENTE_HOM ? TOKEN_ID_HOM : TOKEN_ID_PROD,
                    AMBIENTE_HOM ? COD_BENE_HOM : codigoBeneficiario,
                    AMBIENTE_HOM ? COOPERATIVA_HOM : cooperativa,
                    AMBIENTE_HOM ? POSTO_HOM : posto,
                    nossoNumero,
                    dto
            );

            return response;

        } catch (Exception e) {
            // Wraps failures the same way as baixar, so only the delegate exception's message
            // survives.
            throw new SicrediCobrancaExcecao(e.getMessage());
        }
    }
}
