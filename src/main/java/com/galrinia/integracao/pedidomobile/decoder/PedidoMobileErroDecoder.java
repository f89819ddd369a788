/*
 * Turns a response that Feign hands to its error decoder into an exception for the caller. The
 * body is first read once as UTF-8 text, and then the status picks the path. The known error
 * statuses go through converterErro, which prefers the message in a JSON ErrorResponse body and
 * otherwise falls back to a fixed text. Status 200 and unknown statuses try the same parsing but
 * fall back to Feign's standard status exception.
 */
package com.galrinia.integracao.pedidomobile.decoder;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.pedidomobile.exception.ErrorResponse;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.util.erro.ErroERPUtil;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class PedidoMobileErroDecoder implements ErrorDecoder {



	@Override
    public Exception decode(String methodKey, Response response) {

    	// Any exception that escapes the branches below lands in the outer catch, including one
    	// raised while reading the body.
    	try {
	    	
	    	String retorno = "";
	    	// The body is read before the switch, so the non-200 branches all work from this same
	    	// text.
	    	retorno = IOUtils.toString(response.body().asInputStream(), "UTF-8");
	    	
	    	switch (response.status()) {
	    	
	    	// This branch reads the body again instead of using retorno. It catches only
	    	// IOException, so a Genson parse error here reaches the outer catch.
	    	case 200: {
	    		
	    		String corpo = "";
	    		
	    		try {
		            corpo = IOUtils.toString(response.body().asInputStream(), "UTF-8");
	    			System.out.println("PedidoMobileErroDecoder.decode.toString : " + corpo);
	                Genson genson = new GensonBuilder().setSkipNull(true).useDateAsTimestamp(false).create();
	                ErrorResponse errorResponse = genson.deserialize(corpo,ErrorResponse.class);
	                if (errorResponse != null && errorResponse.getMessage() != null) {
	                	String message = errorResponse.getMessage();
	                	PedidoMobileApiExcecao exception = new PedidoMobileApiExcecao(message);
	            		exception.setErrorResponse(errorResponse);	            		
	            		return exception;
	                }
	            } catch (IOException ignored) {
	            	System.out.println("PedidoMobileErroDecoder.decode.Exception : " + ignored.toString());
	            }	    		
		        // A body that has no message field, or that failed to read, ends with Feign's
		        // status exception rather than the API exception.
		        return FeignException.errorStatus(methodKey, response);
	    		
	    	}	
	    	// For each known status, the API's own message is used when the body carries one. The
	    	// text given here is only the fallback.
	    	case 409:
					return converterErro("409 - Muitas requisições sumultaneas, é necessário aguardar 3 segundos entre uma e outra\n", retorno);

	    	case 401:
				return converterErro("401 - Não autorizado: Verifique se você está informando o header de autenticação X-API-KEY.", retorno);

	    	case 403:
				return converterErro("403 - Acesso não autorizado para o EndPoint", retorno);

	    	case 405:
				return converterErro("405 - Método não permitido: O WebMethod que você está chamando não da suporte para esse tipo de operação.", retorno);

	    	// For 500 and 400, the fallback text also embeds the raw body, so the body stays
	    	// visible even when it is not JSON.
	    	case 500:
				return converterErro("500 - Existem campos que não podem ser nulos\n" + retorno, retorno);

	    	case 400:
				return converterErro("400 - Solicitação incorreta: " + retorno, retorno);

	    	// For an unknown status, a parsable message becomes the API exception and is logged to
	    	// stderr with the status. Anything else, including an unparsable body, becomes Feign's
	    	// status exception.
	    	default:
		    	try {
		            Genson genson = new GensonBuilder().setSkipNull(true).useDateAsTimestamp(false).create();
		            ErrorResponse errorResponse = genson.deserialize(retorno,ErrorResponse.class);
		            if (errorResponse != null && errorResponse.getMessage() != null) {
	                	String message = errorResponse.getMessage();
	                	PedidoMobileApiExcecao exception = new PedidoMobileApiExcecao(message);
	            		exception.setErrorResponse(errorResponse);
	            		System.err.println("Não foi possivel identificar o retorno do PedidoMobile\n" + "Status : " + response.status() + "\n" + message);
	            		return exception;
		            }
		            return FeignException.errorStatus(methodKey, response);
		        } catch (RuntimeException ignored) {
		        	System.err.println("Não foi possivel identificar o retorno do PedidoMobile\n" + "Status : " + response.status());
		        	return FeignException.errorStatus(methodKey, response);
		        }
	    	}	    	
		
    	} catch (Exception e) {
    		// Any unexpected failure is recorded through ErroERPUtil, and Feign's standard
    		// status-based exception is returned.
    		new ErroERPUtil().gravar(e);
    		return FeignException.errorStatus(methodKey, response);
    	}

    }
	
	
	/**
	 * The method always returns a PedidoMobileApiExcecao and never null. Example: a 401 whose JSON
	 * body has message "x" gives an exception with message "x" and the parsed ErrorResponse
	 * attached. A 401 with a plain-text body gives the fixed 401 text.
	 */
	private Exception converterErro(String msg, String retorno) {
		
    	try {
            // Null fields are skipped and dates are not treated as timestamps. The same settings
            // are used by every parse in this class.
            Genson genson = new GensonBuilder().setSkipNull(true).useDateAsTimestamp(false).create();
            ErrorResponse errorResponse = genson.deserialize(retorno,ErrorResponse.class);
            if (errorResponse != null && errorResponse.getMessage() != null) {
            	String message = errorResponse.getMessage();
            	PedidoMobileApiExcecao exception = new PedidoMobileApiExcecao(message);
        		exception.setErrorResponse(errorResponse);            		
        		return exception;
            }
    		return new PedidoMobileApiExcecao(msg);
    	} catch (Exception e) {
    		return new PedidoMobileApiExcecao(msg);
    	}
    	
    	
	}
	
}
