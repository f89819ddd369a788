package com.galrinia.integracao.cnpj;

import com.galrinia.exception.NegocioException;
import com.galrinia.integracao.cnpj.dto.RetornoReceitaCnpj;

import feign.Feign;
import feign.FeignException;
import feign.Param;
import feign.Request;
import feign.RequestLine;
import feign.gson.GsonDecoder;

/**
 * Looks a CNPJ up in the public CNPJ service (its address can be set in the system property
 * receitaws.url), whose JSON names the RetornoReceitaCnpj fields. A
 * failed lookup throws NegocioException with the service's message, which the callers show.
 */
public class ConsultaCnpjUtils {

    private static final String WS_URL = System.getProperty("receitaws.url", "https://www.receitaws.com.br");

    interface ConsultaCnpjWS {

        @RequestLine("GET /v1/cnpj/{cnpj}")
        RetornoReceitaCnpj consultaCnpj(@Param("cnpj") String cnpj);
    }

    public static RetornoReceitaCnpj consultaCnpj(String cnpj) {
        String numero = cnpj == null ? "" : cnpj.replaceAll("\\D", "");
        if (numero.length() != 14) {
            throw new NegocioException("CNPJ inválido: " + cnpj);
        }
        RetornoReceitaCnpj retorno;
        try {
            retorno = Feign.builder()
                    .decoder(new GsonDecoder())
                    .options(new Request.Options(5000, 10000))
                    .target(ConsultaCnpjWS.class, WS_URL)
                    .consultaCnpj(numero);
        } catch (FeignException e) {
            throw new NegocioException(e.status() == 429
                    ? "Limite de consultas de CNPJ excedido, tente novamente em instantes."
                    : "Falha ao consultar o CNPJ: " + e.getMessage());
        }
        if (retorno == null || "ERROR".equalsIgnoreCase(retorno.getStatus())) {
            throw new NegocioException(retorno != null && retorno.getMessage() != null ? retorno.getMessage() : "CNPJ não encontrado: " + cnpj);
        }
        return retorno;
    }
}
