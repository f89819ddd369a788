/*
 * Talks to the Sicredi Pix API over mutual TLS. Each public entry point builds a fresh Feign
 * client from a PKCS12 certificate (conexaoSSL), fetches a new OAuth token with Basic credentials
 * (criarToken), and then makes one call through SicrediPixWS: create, query or refund a charge, or
 * query a refund. Certificate, credentials and environment come from static fields read once from
 * the company configuration, and the homologation flag picks both the base URL and the credential
 * pair. Private helpers turn Feign failures into SicrediPixExcecao. Most public methods log and
 * show the error and return null or "", while consultarPixDevolvido lets checked exceptions
 * through to its caller.
 */
package com.galrinia.integracao.sicredi;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.consulta.ConsultaPixDevolucaoResponse;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.envio.PixDevolucao;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.retorno.PixDevolucaoResponse;
import com.galrinia.integracao.sicredi.dto.cob.envio.Pix;
import com.galrinia.integracao.sicredi.dto.cob.retorno.PixResponse;
import com.galrinia.integracao.sicredi.dto.token.envio.TokenDTO;
import com.galrinia.integracao.sicredi.dto.token.retorno.TokenResponse;
import com.galrinia.integracao.sicredi.excecoes.SicrediPixExcecao;
import com.galrinia.integracao.sicredi.helper.SicrediPixCriarHomologacao;
import com.galrinia.integracao.sicredi.helper.decoder.SicrediPixCustonDecoder;
import com.galrinia.integracao.sicredi.helper.decoder.SicrediPixDevolucaoErrorDecoder;
import com.galrinia.integracao.sicredi.helper.decoder.SicrediPixErrorDecoder;
import com.galrinia.integracao.sicredi.helper.encoder.SicrediPixCustonEncoder;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import feign.Client;
import feign.Feign;
import feign.FeignException;
import feign.Request;
import feign.form.FormEncoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigDecimal;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Base64;

import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.conn.ssl.SSLContexts;

public class SicrediPixUtils {

	private static final Log log = LogFactory.getLog("(SicrediPixUtils)");

	/**
	 * Every configuration field is a static final read once, when the class is initialised, so
	 * later changes to FormPrincipal.EMPRESA_CONFIGURACAO are not seen until the class is loaded
	 * again.
	 */
	private static final String CERTIFICADO = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixLocalizacaoCertificado();
	private static final byte[] CERTIFICADO_BYTE = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixCertificado();
	private static final boolean IS_BYTE_CERTIFICADO = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixCertificadoBanco();
	private static final String SENHA_CERTIFICADO = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixSenhaCertificado();
	/**
	 * Chooses between the WS_URL_HOM/WS_URL base URLs and between the homologation and production
	 * username/password pairs in every request below.
	 */
	private static final boolean AMBIENTE_HOM = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixAmbienteHomologacao();

	private static final String WS_URL_HOM = "https://api-pix-h.sicredi.com.br";
	private static final String WS_URL = "https://api-pix.sicredi.com.br";
	private static final String USERNAME_HOM = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixUsernameHomologacao();
	private static final String PASSWORD_HOM = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixPasswordHomologacao();
	private static final String USERNAME_PROD = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixUsernameProducao();
	private static final String PASSWORD_PROD = FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixPasswordProducao();

	/**
	 * Obtém o token OAuth (client_credentials) usando autenticação Basic.
	 *
	 * @param client
	 * @param dto
	 * @return TokenResponse
	 * @throws SicrediPixExcecao
	 */
	private static TokenResponse criarToken(Client client, TokenDTO dto) throws SicrediPixExcecao {
		log.info("criarToken()");
		try {
			String autorizacaoHom = USERNAME_HOM + ":" + PASSWORD_HOM;
			String autorizacaoProd = USERNAME_PROD + ":" + PASSWORD_PROD;
			// Builds a standard Basic header from "username:password" of the selected environment,
			// for example "user:pass" becomes "Basic dXNlcjpwYXNz".
			String autorizacaoHeader = "Basic " + Base64.getEncoder().encodeToString((AMBIENTE_HOM ? autorizacaoHom : autorizacaoProd).getBytes());

			// FormEncoder sends grant_type and scope, which appear in neither the URL nor the
			// headers, as an x-www-form-urlencoded body, and asks for the cob and pix read and
			// write scopes. No timeout options are set here, unlike the other calls.
			TokenResponse oauthResponse = Feign.builder()
					.client(client)
					.encoder(new FormEncoder())
					.decoder(new SicrediPixCustonDecoder())
					.errorDecoder(new SicrediPixErrorDecoder())
					.target(SicrediPixWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
					.oauthtToken(autorizacaoHeader, "client_credentials", "cob.write+cob.read+pix.read+pix.write");

			return oauthResponse;
		} catch (UndeclaredThrowableException undeclaredThrowableException) {
			// Runs on each failure path before rethrowing, so callers that also call it in their
			// own catch blocks call it a second time.
			ProcessandoRotina.fechar();
			// SicrediPixWS methods declare no checked exceptions, so a checked exception raised
			// inside the Feign proxy, such as one from the error decoder, arrives wrapped in
			// UndeclaredThrowableException. It is unwrapped here so callers see the
			// SicrediPixExcecao itself or one built from its message.
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
			if (undeclaredThrowable instanceof SicrediPixExcecao) {
				SicrediPixExcecao excessao = (SicrediPixExcecao) undeclaredThrowable;
				throw excessao;
			} else {
				throw new SicrediPixExcecao(undeclaredThrowable.getMessage());
			}
		} catch (FeignException e) {
			// Other Feign failures, such as I/O errors, are logged and rethrown as
			// SicrediPixExcecao carrying only the message, so the original exception type and
			// stack are not kept.
			ProcessandoRotina.fechar();
			log.error(e.getMessage());
			throw new SicrediPixExcecao(e.getMessage());
		}

	}

	/**
	 * Cria o client SSL com o certificado PKCS12, lido dos bytes salvos ou do arquivo.
	 */
	private static Client conexaoSSL() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException, IOException {

		log.info("conexaoSSL()");
		SSLSocketFactory socketfactory;
		Client client;
		// The same PKCS12 store is used for both sources, and SENHA_CERTIFICADO opens both the
		// store and its private key, so it must not be null.
		KeyStore keystore = KeyStore.getInstance("PKCS12");

		// The certificate bytes saved in the configuration are used only when the flag is set and
		// the bytes exist. If either condition fails, the code falls through to the file path in
		// CERTIFICADO, even when the flag is true.
		if (IS_BYTE_CERTIFICADO && CERTIFICADO_BYTE != null) {
			try (ByteArrayInputStream bs = new ByteArrayInputStream(CERTIFICADO_BYTE)) {
				keystore.load(bs, SENHA_CERTIFICADO.toCharArray());
			}

			// loadKeyMaterial supplies the client certificate and key, which the TLS handshake
			// presents to the server for client authentication.
			socketfactory = SSLContexts.custom()
					.loadKeyMaterial(keystore, SENHA_CERTIFICADO.toCharArray())
					.build()
					.getSocketFactory();

			client = new Client.Default(socketfactory, (hostname, sslSession) -> (AMBIENTE_HOM ? WS_URL_HOM : WS_URL).equals(hostname));

			return client;

		}

		// A missing or unreadable file at CERTIFICADO surfaces as an IOException to the caller.
		File file = new File(CERTIFICADO);
		try (FileInputStream fs = new FileInputStream(file)) {
			keystore.load(fs, SENHA_CERTIFICADO.toCharArray());
		}

		socketfactory = SSLContexts.custom()
				.loadKeyMaterial(keystore, SENHA_CERTIFICADO.toCharArray())
				.build()
				.getSocketFactory();

		client = new Client.Default(socketfactory, (hostname, sslSession) -> (AMBIENTE_HOM ? WS_URL_HOM : WS_URL).equals(hostname));

		return client;
	}

	/**
	 * Cria uma cobrança Pix.
	 *
	 * @param client
	 * @return PixResponse
	 * @throws SicrediPixExcecao
	 */
	private static PixResponse criarPix(Client client, String token, Pix pix) throws SicrediPixExcecao {
		log.info("criarPix()");
		try {
			PixResponse response = Feign.builder()
					.client(client)
					.encoder(new SicrediPixCustonEncoder())
					.decoder(new SicrediPixCustonDecoder())
					.errorDecoder(new SicrediPixErrorDecoder())
					.options(new Request.Options(5000, 5000))
					.target(SicrediPixWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
					.criarPix(token, pix);
			return response;
		} catch (UndeclaredThrowableException undeclaredThrowableException) {
			ProcessandoRotina.fechar();
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
			if (undeclaredThrowable instanceof SicrediPixExcecao) {
				SicrediPixExcecao excessao = (SicrediPixExcecao) undeclaredThrowable;
				throw excessao;
			} else {
				throw new SicrediPixExcecao(undeclaredThrowable.getMessage());
			}
		} catch (FeignException e) {
			ProcessandoRotina.fechar();
			log.error(e.getMessage());
			throw new SicrediPixExcecao(e.getMessage());
		}
	}

	/**
	 * Solicita a devolução de um Pix recebido.
	 *
	 * @param client
	 * @return PixDevolucaoResponse
	 * @throws SicrediPixExcecao
	 */
	private static PixDevolucaoResponse devolverPix(Client client, String token, String e2eid, String txid, PixDevolucao pix) throws SicrediPixExcecao {
		log.info("devolverPix()");
		try {
			// Refund calls use SicrediPixDevolucaoErrorDecoder instead of SicrediPixErrorDecoder,
			// so error bodies from the devolucao endpoints are interpreted by a separate decoder.
			PixDevolucaoResponse response = Feign.builder()
					.client(client)
					.encoder(new SicrediPixCustonEncoder())
					.decoder(new SicrediPixCustonDecoder())
					.errorDecoder(new SicrediPixDevolucaoErrorDecoder())
					.options(new Request.Options(5000, 5000))
					.target(SicrediPixWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
					.devolverPix(token, e2eid, txid, pix);
			return response;
		} catch (UndeclaredThrowableException undeclaredThrowableException) {
			ProcessandoRotina.fechar();
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
			if (undeclaredThrowable instanceof SicrediPixExcecao) {
				SicrediPixExcecao excessao = (SicrediPixExcecao) undeclaredThrowable;
				throw excessao;
			} else {
				throw new SicrediPixExcecao(undeclaredThrowable.getMessage());
			}
		} catch (FeignException e) {
			ProcessandoRotina.fechar();
			log.error(e.getMessage());
			throw new SicrediPixExcecao(e.getMessage());
		}
	}

	/**
	 * Consulta uma cobrança Pix pelo txid.
	 *
	 * @param client
	 * @return PixResponse
	 * @throws SicrediPixExcecao
	 */
	private static PixResponse consultarPix(Client client, String token, String txid) throws SicrediPixExcecao {
		log.info("consultarPix()");
		try {
			PixResponse response = Feign.builder()
					.client(client)
					.encoder(new SicrediPixCustonEncoder())
					.decoder(new SicrediPixCustonDecoder())
					.errorDecoder(new SicrediPixErrorDecoder())
					.options(new Request.Options(5000, 5000))
					.target(SicrediPixWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
					.consultarPix(token, txid);
			return response;
		} catch (UndeclaredThrowableException undeclaredThrowableException) {
			ProcessandoRotina.fechar();
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
			if (undeclaredThrowable instanceof SicrediPixExcecao) {
				SicrediPixExcecao excessao = (SicrediPixExcecao) undeclaredThrowable;
				throw excessao;
			} else {
				throw new SicrediPixExcecao(undeclaredThrowable.getMessage());
			}
		} catch (FeignException e) {
			ProcessandoRotina.fechar();
			log.error(e.getMessage());
			throw new SicrediPixExcecao(e.getMessage());
		}
	}

	/**
	 * Consulta uma devolução de Pix.
	 *
	 * @param client
	 * @return ConsultaPixDevolucaoResponse
	 * @throws SicrediPixExcecao
	 */
	private static ConsultaPixDevolucaoResponse consultarDevolucaoPix(Client client, String token, String e2id, String txid) throws SicrediPixExcecao {
		log.info("consultarDevolucaoPix()");
		try {
			// Same pattern as devolverPix but uses GET on the same path, with no request body.
			ConsultaPixDevolucaoResponse response = Feign.builder()
					.client(client)
					.encoder(new SicrediPixCustonEncoder())
					.decoder(new SicrediPixCustonDecoder())
					.errorDecoder(new SicrediPixDevolucaoErrorDecoder())
					.options(new Request.Options(5000, 5000))
					.target(SicrediPixWS.class, AMBIENTE_HOM ? WS_URL_HOM : WS_URL)
					.consultarDevolucaoPix(token, e2id, txid);
			return response;
		} catch (UndeclaredThrowableException undeclaredThrowableException) {
			ProcessandoRotina.fechar();
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();
			if (undeclaredThrowable instanceof SicrediPixExcecao) {
				SicrediPixExcecao exception = (SicrediPixExcecao) undeclaredThrowable;
				throw exception;
			} else {
				throw new SicrediPixExcecao(undeclaredThrowable.getMessage());
			}
		} catch (FeignException e) {
			ProcessandoRotina.fechar();
			log.error(e.getMessage());
			throw new SicrediPixExcecao(e.getMessage());
		}
	}

	/**
	 * Testa a integração obtendo um token.
	 */
	public static void testarConexao() {

		try {

			TokenDTO dto = new TokenDTO();
			// The order is required: the SSL client must exist before the token request, and the
			// same client is reused for the call that needs the token.
			Client client = conexaoSSL();

			TokenResponse retorno = criarToken(client, dto);
			String acessToken = retorno.getAccessToken();

			// A success message appears only when the token is non-blank. A response without a
			// token ends silently, with no error shown.
			if (StringUtils.isNotBlank(acessToken)) {
				MensagemUtil.mensagemGrande("Integração realizada com sucesso...");
			}

		} catch (SicrediPixExcecao | IOException | KeyManagementException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException e) {
			ProcessandoRotina.fechar();
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			// Errors are recorded through ErroERPUtil and shown to the user. Nothing is returned
			// or rethrown.
			MensagemUtil.mensagemGrande(e.getMessage());
		}
	}

	/**
	 * Gera cobranças de homologação e devolve os códigos copia e cola.
	 */
	public static String criarQrCodeTest() {
		try {

			TokenDTO dto = new TokenDTO();

			Client client = conexaoSSL();

			TokenResponse retorno = criarToken(client, dto);
			String acessToken = retorno.getAccessToken();

			// Accumulates one copy-and-paste code per charge, each surrounded by newlines, beneath
			// a fixed heading.
			String QrCodes = "QrCodes Copia e Cola Gerados\n\n";
			// Creates six homologation charges in sequence, passing i from 1 to 6 as the second
			// argument to SicrediPixCriarHomologacao.criar, and reuses a single token for all six.
			for (int i = 1; i <= 6; i++) {
				BigDecimal valor = new BigDecimal("50.00");
				valor.multiply(valor.add(new BigDecimal(i)));
				Pix pix = SicrediPixCriarHomologacao.criar(CampoUtil.converteBigDecimal2StringPixSicredi(valor), String.valueOf(i));
				PixResponse retornoPix = criarPix(client, acessToken, pix);
				// Charges returned without a copy-and-paste code are skipped, so the result can
				// hold fewer than six codes.
				if (StringUtils.isNotBlank(retornoPix.getPixCopiaECola())) {
					QrCodes += "\n" + retornoPix.getPixCopiaECola() + "\n";
				}
			}

			return QrCodes;
		} catch (SicrediPixExcecao | IOException | KeyManagementException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException e) {
			// Any failure, including one in the middle of the loop, discards the codes already
			// collected and returns "", without showing a message.
			ProcessandoRotina.fechar();
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			return "";
		}
	}

	/**
	 * Transmite uma cobrança Pix.
	 */
	public static PixResponse transmitirPix(Pix pix) {
		try {
			TokenDTO dto = new TokenDTO();
			// A new SSL client and OAuth token are created on every call, and the token is not
			// cached between calls.
			Client client = conexaoSSL();
			TokenResponse retorno = criarToken(client, dto);
			String acessToken = retorno.getAccessToken();

			PixResponse retornoPix = criarPix(client, acessToken, pix);
			System.out.println(retornoPix);

			return retornoPix;
		} catch (Exception e) {
			ProcessandoRotina.fechar();
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			MensagemUtil.mensagemGrande(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Consulta uma cobrança Pix pelo txid.
	 */
	public static PixResponse consultar(String txtid) {
		try {
			TokenDTO dto = new TokenDTO();
			Client client = conexaoSSL();
			TokenResponse retorno = criarToken(client, dto);
			String acessToken = retorno.getAccessToken();

			// txtid becomes the {txid} path segment of GET /api/v2/cob/{txid}.
			PixResponse retornoPix = consultarPix(client, acessToken, txtid);
			return retornoPix;
		} catch (Exception e) {
			ProcessandoRotina.fechar();
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			MensagemUtil.mensagemGrande(e.getMessage());
			return null;
		}
	}

	/**
	 * Solicita a devolução do valor informado.
	 */
	public static PixDevolucaoResponse devolucaoPix(String e2eid, String txtid, BigDecimal valor) {
		try {
			TokenDTO dto = new TokenDTO();
			Client client = conexaoSSL();
			TokenResponse retorno = criarToken(client, dto);
			String acessToken = retorno.getAccessToken();
			PixDevolucao pix = new PixDevolucao();
			// The refund amount is converted to the API's string format by CampoUtil before it is
			// sent as the body of the PUT request.
			pix.setValor(CampoUtil.converteBigDecimal2StringPixSicredi(valor));
			// e2eid identifies the received Pix, and txtid is sent as the refund's {id} path
			// segment.
			PixDevolucaoResponse retornoDevolucao = devolverPix(client, acessToken, e2eid, txtid, pix);
			return retornoDevolucao;
		} catch (Exception e) {
			ProcessandoRotina.fechar();
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			MensagemUtil.mensagemGrande(e.getMessage());
			return null;
		}
	}

	/**
	 * Consulta uma devolução de Pix.
	 *
	 * @throws java.security.UnrecoverableKeyException
	 * @throws java.io.IOException
	 * @throws java.security.cert.CertificateException
	 * @throws java.security.KeyStoreException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws java.security.KeyManagementException
	 * @throws com.galrinia.integracao.sicredi.excecoes.SicrediPixExcecao
	 */
	public static ConsultaPixDevolucaoResponse consultarPixDevolvido(String e2id, String txtid) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException, IOException, SicrediPixExcecao {
		// Unlike the other public methods, nothing is caught here, so certificate errors and
		// SicrediPixExcecao reach the caller and no message is shown or recorded by this method.
		TokenDTO dto = new TokenDTO();
		Client client = conexaoSSL();

		TokenResponse retorno = criarToken(client, dto);
		String acessToken = retorno.getAccessToken();

		// consultarDevolucaoPix has already unwrapped Feign failures into SicrediPixExcecao before
		// they reach this method.
		ConsultaPixDevolucaoResponse retornoPix = consultarDevolucaoPix(client, acessToken, e2id, txtid);

		return retornoPix;
	}
}
