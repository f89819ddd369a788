/*
 * Turns Safe2Pay responses passed to Feign's error decoder into exceptions. A 200 body that
 * deserializes to an ErrorResponse with a hasError value becomes a Safe2PayApiExcecao carrying
 * that response. 400, 401 and 405 become a Safe2PayApiExcecao with a fixed message, and any other
 * case becomes Feign's generic status exception.
 */
package com.galrinia.integracao.safe2pay;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.safe2pay.dto.ErrorResponse;
import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class Safe2PayErrorDecoder implements ErrorDecoder {

	@Override
	public Exception decode(final String methodKey, final Response response) {
		System.out.println("Response : " + response.toString());

		switch (response.status()) {

		// o corpo pode trazer um erro mesmo com status 200
		case 200:
			String corpo = "";
			try {
				// Reads the whole body as UTF-8; an IOException here is only printed and falls
				// through to the generic Feign exception.
				corpo = IOUtils.toString(response.body().asInputStream(), "UTF-8");
				System.out.println("Safe2PayErrorDecoder.decode.toString : " + corpo);

				Genson genson = new GensonBuilder().setSkipNull(true).useDateAsTimestamp(false).create();
				ErrorResponse errorResponse = genson.deserialize(corpo, ErrorResponse.class);

				// Any non-null hasError marks the body as an error, even false; a body without it
				// is reported through FeignException.errorStatus.
				if (errorResponse != null && errorResponse.getHasError() != null) {
					String message = errorResponse.getError();

					Safe2PayApiExcecao safe2PayApiExcecao = new Safe2PayApiExcecao(message);
					safe2PayApiExcecao.setSafe2PayErroResponse(errorResponse);

					return safe2PayApiExcecao;
				}

			} catch (IOException ignored) {
				System.out.println("Safe2PayErrorDecoder.decode.Exception : " + ignored.toString());
			}

			return FeignException.errorStatus(methodKey, response);
		// The 400, 401 and 405 exceptions carry only these fixed messages and no ErrorResponse.
		case 400:
			return new Safe2PayApiExcecao("400 - Solicitação incorreta:");
		case 401:
			return new Safe2PayApiExcecao(
					"401 - Não autorizado: Verifique se você está informando o header de autenticação X-API-KEY.");
		case 405:
			return new Safe2PayApiExcecao(
					"405 - Método não permitido: O WebMethod que você está chamando não da suporte para esse tipo de operação.");
		default:
			// Statuses other than 200, 400, 401 and 405 are printed to stderr and fall back to
			// Feign's generic status exception.
			System.err.println("Não foi possivel identificar o retorno do Safe2Pay\nStatus : " + response.status());
			return FeignException.errorStatus(methodKey, response);
		}

	}

}
