/*
 * Static helpers that call a remote REST service's customer, product and order endpoints through
 * Feign and return the decoded objects. Each method builds a fresh client on PedidoMobileWS with
 * the same encoder, decoders, logger, full logging and 5-second timeouts. It aims the client at
 * the base URL read once from the company configuration, makes one call with the Authorization
 * value the caller supplies (such as the one criarToken builds) and returns the result. Failures
 * are turned into PedidoMobileApiExcecao. The two delete helpers read the raw HTTP status
 * themselves and pass unexpected ones to converterErro, which parses the JSON error body.
 */
package com.galrinia.integracao.pedidomobile;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.pedidomobile.decoder.PedidoMobileCustonDecoder;
import com.galrinia.integracao.pedidomobile.decoder.PedidoMobileErroDecoder;
import com.galrinia.integracao.pedidomobile.dto.ClienteDTO;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.integracao.pedidomobile.dto.PedidoSituacao;
import com.galrinia.integracao.pedidomobile.dto.ProdutoDTO;
import com.galrinia.integracao.pedidomobile.encoder.PedidoMobileEncoder;
import com.galrinia.integracao.pedidomobile.exception.ErrorResponse;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.log.PedidoMobileCustomLog;

import feign.Feign;
import feign.FeignException;
import feign.Logger;
import feign.Request;
import feign.Response;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PedidoMobileUtils {

	
	private static Log log = LogFactory.getLog("(PedidoMobileUtils)");
	/**
	 * Read once, when the class is initialized, so a URL changed in the configuration afterwards
	 * is not seen by this class. FormPrincipal.EMPRESA and its configuration must already be set
	 * the first time any method here is used, or class initialization fails.
	 */
	private static String WS_URL_API = FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getPedidoMobileURL();
	
	
	/**
	 * Sends the customer as the JSON body of a POST and returns the customer object the service
	 * answers with. The token goes unchanged into the Authorization header.
	 */
	public static ClienteDTO inserirCliente(String token, ClienteDTO cliente) throws PedidoMobileApiExcecao {
		
		log.info("inserirCliente()");
		
		try {
			
			// A new client is built on every call, so nothing is cached or shared between calls.
			// The options are connect and read limits of 5000 ms each. No retryer is set, so
			// Feign's default retry policy applies to I/O failures. The same builder chain is
			// repeated in every method, so a change to it must be made in each one.
			ClienteDTO response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .inserirCliente(token, cliente);
			
			return response;
			
		} catch (UndeclaredThrowableException undeclaredThrowableException) {
            // The Feign proxy wraps any checked exception that the interface methods do not
            // declare in UndeclaredThrowableException. The cause is unwrapped so callers see only
            // PedidoMobileApiExcecao: the original object if it already is one, otherwise a new
            // one carrying just the message.
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        } catch (FeignException e) {
        	// Feign reports failed HTTP calls and I/O errors, timeouts included, as
        	// FeignException. Only the message is carried over, so the status code is not
        	// available to the caller.
        	log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	
	/**
	 * Same flow as inserirCliente, but sent as a PUT to the same path.
	 */
	public static ClienteDTO atualizarCliente(String token, ClienteDTO cliente) throws PedidoMobileApiExcecao {
		
		log.info("atualizarCliente()");
		
		try {
			
			ClienteDTO response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .atualizarCliente(token, cliente);
			
			return response;
			
		} catch (UndeclaredThrowableException undeclaredThrowableException) {
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        } catch (FeignException e) {
        	log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	
	/**
	 * Deletes the customer identified by documento. A 204 is success. A 404 or 400 is only logged
	 * as not found, so deleting an absent customer does not fail. Any other status becomes an
	 * exception built from the response body.
	 */
	public static void excluirCliente(String token, String documento) throws PedidoMobileApiExcecao {
		
		log.info("excluirCliente( Doc : " + documento + " )");
		
		try {
			
			// Because deletarCliente is declared to return Response, Feign hands back the raw
			// response for every status instead of decoding it. That is why the status is checked
			// by hand below.
			Response response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .deletarCliente(token, documento);
			
			// 204: excluído; 404 e 400: cliente não encontrado
			if( response != null && response.status() != 204 ) {
				if( response != null && response.status() == 404 ) {
					log.info("Nenhum cliente encontrato com Documento : " + documento + " : Erro " + response.status() );
				}
				else if( response != null && response.status() == 400 ){
					log.info("Nenhum cliente encontrato com Documento : " + documento + " : Erro " + response.status() );
				}
				else {
					// converterErro closes the response itself, so the close below is reached only
					// on the 204, 404 and 400 paths.
					throw converterErro( response );
				}
			}
			if( response != null ) response.close();
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			log.error( undeclaredThrowableException.getMessage() );
			
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	
	/**
	 * Fetches one customer with documento placed in the URL path. A non-2xx status goes to
	 * PedidoMobileErroDecoder instead of being decoded, so it ends in an exception rather than a
	 * returned value.
	 */
	public static ClienteDTO consultarCliente(String token, String documento) throws PedidoMobileApiExcecao {
		
		log.info("consultarCliente( Doc : " + documento + " )");
		
		try {
			
			ClienteDTO response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .consultarCliente(token, documento);
			
			return response;
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			log.error( undeclaredThrowableException.getMessage() );
			
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	/**
	 * Sends the product as the JSON body of a POST and returns the product object the service
	 * answers with.
	 */
	public static ProdutoDTO inserirProduto(String token, ProdutoDTO objeto) throws PedidoMobileApiExcecao {
		
		log.info("inserirProduto()");
		
		try {
			
			ProdutoDTO response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .inserirProduto(token, objeto);
			
			return response;
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	/**
	 * Same flow as inserirProduto, but sent as a PUT to the same path.
	 */
	public static ProdutoDTO atualizarProduto(String token, ProdutoDTO objeto) throws PedidoMobileApiExcecao {
		
		log.info("atualizarProduto()");
		
		try {
			
			ProdutoDTO response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .atualizarProduto(token, objeto);
			
			return response;
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	/**
	 * Mirror of excluirCliente for products, with documento filling the CODIGO path segment. A 204
	 * succeeds, a 404 or 400 is only logged, and any other status raises the exception built by
	 * converterErro.
	 */
	public static void excluirProduto(String token, String documento) throws PedidoMobileApiExcecao {
		
		log.info("excluirProduto( Cód : " + documento + " )");
		
		try {
			
			Response response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .deletarProduto(token, documento);
			
			// 204: excluído; 404 e 400: produto não encontrado
			if( response != null && response.status() != 204 ) {
				if( response != null && response.status() == 404 ) {
					log.info("Nenhum produto encontrato com Documento : " + documento + " : Erro " + response.status() );
				}
				else if( response != null && response.status() == 400 ){
					log.info("Nenhum produto encontrato com Documento : " + documento + " : Erro " + response.status() );
				}
				else {
					throw converterErro( response );
				}
			}
			if( response != null ) response.close();
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			log.error( undeclaredThrowableException.getMessage() );
			
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	/**
	 * Fetches one product by codigo in the URL path. Error statuses take the same route as in
	 * consultarCliente.
	 */
	public static ProdutoDTO consultarProduto(String token, String codigo) throws PedidoMobileApiExcecao {
		
		log.info("consultarCliente( Cód : " + codigo + " )");
		
		try {
			
			ProdutoDTO response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .consultarProduto(token, codigo);
			
			return response;
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			log.error( undeclaredThrowableException.getMessage() );
			
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	
	/**
	 * Fetches the orders for the given versao, placed in the URL path. The list is built by
	 * PedidoMobileCustonDecoder from the response body.
	 */
	public static List<Pedido> consultarPedido(String token, String versao) throws PedidoMobileApiExcecao {
		
		log.info("consultarPedido( Versão : " + versao + " )");
		
		try {
			
			List<Pedido> response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .consultarPedido(token, versao);
			
			return response;
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			log.error( undeclaredThrowableException.getMessage() );
			
            Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	
	
	/**
	 * Sends a PedidoSituacao as the body of a PUT and returns the Pedido the service sends back.
	 * Errors are handled like the other non-delete helpers.
	 */
	public static Pedido pedidoAtualizarSituacao(String token, PedidoSituacao objeto) throws PedidoMobileApiExcecao {
		
		log.info("pedidoAtualizarSituacao()");
		
		try {
			
			Pedido response = 
					Feign
				    	.builder()
				    	.encoder(new PedidoMobileEncoder())
				        .decoder(new PedidoMobileCustonDecoder())
				        .errorDecoder(new PedidoMobileErroDecoder())
				        .logger( new PedidoMobileCustomLog() )
				        .logLevel(Logger.Level.FULL)
				        .options( new Request.Options(5000, 5000) )
				        .target( PedidoMobileWS.class, WS_URL_API )
				        .pedidoAtualizaSituacao(token, objeto);
			
			return response;
			
		} 
		catch (UndeclaredThrowableException undeclaredThrowableException) {
			
			Throwable undeclaredThrowable = undeclaredThrowableException.getUndeclaredThrowable();

            if ( undeclaredThrowable instanceof PedidoMobileApiExcecao )
                throw (PedidoMobileApiExcecao) undeclaredThrowable;
            else 
                throw new PedidoMobileApiExcecao( undeclaredThrowable.getMessage() );
           
        }
		catch (FeignException e) {
			log.error( e.getMessage() );
        	
        	 throw new PedidoMobileApiExcecao( e.getMessage() );
        }
	}
	
	/**
	 * Builds an HTTP Basic Authorization value from the configured user and password. For example,
	 * user a and password b join to a:b, which Base64-encodes to YTpi, giving Basic YTpi.
	 * getBytes() uses the platform default charset, so non-ASCII credentials encode according to
	 * it. Unlike the URL, the credentials are read from the configuration again on every call.
	 */
	public static String criarToken() {
		
		String usernameAndPassword = FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getPedidoMobileUsuario()  + ":" + FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getPedidoMobileSenha();
		
		String authorizationHeaderValue = "Basic " + Base64.getEncoder().encodeToString(usernameAndPassword.getBytes());
		
		return authorizationHeaderValue;
	}
	
	/**
	 * Método responsável por fazer a conversão do erro.
	 */
	private static PedidoMobileApiExcecao converterErro( Response response ) {
		
		// The exception is returned, not thrown, so each caller decides to throw it. The whole
		// body is read as UTF-8 text, and the finally block closes the response on every path, so
		// callers must not read the response afterwards.
		try {
			
			String retorno = IOUtils.toString(response.body().asInputStream(), "UTF-8");
			
			// Genson is set to skip null values and not to use timestamps for dates, which affects
			// how the error JSON binds to ErrorResponse.
			Genson genson = new GensonBuilder()
	                .setSkipNull( true )
	                .useDateAsTimestamp( false )
	                .create();
			
			ErrorResponse errorResponse = genson.deserialize( retorno, ErrorResponse.class );
			
			// Only a parsed body that has a message keeps the ErrorResponse on the exception. A
			// body that parses without a message yields the fixed text Erro desconhecido.
			if( errorResponse != null && errorResponse.getMessage() != null ) {
				String message = errorResponse.getMessage();
				PedidoMobileApiExcecao exception = new PedidoMobileApiExcecao( message );
				exception.setErrorResponse(errorResponse);
				return exception;
			}
			else {
				return new PedidoMobileApiExcecao( "Erro desconhecido" );
			}
			
		} catch (Exception e) {
			 // A missing or unreadable body, or JSON that fails to parse, ends here. The exception
			 // then carries only that failure's message, which may be null.
			 return new PedidoMobileApiExcecao( e.getMessage() );
		} finally {
			response.close();
		}
	}
	
	
}
