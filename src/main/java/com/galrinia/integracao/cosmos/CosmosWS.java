/*
 * Feign client for Cosmos product lookups: each method sends a GET to its path, filling the
 * placeholders from the @Param arguments.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.integracao.cosmos.dto.RetornoCosmosEan;
import com.galrinia.integracao.cosmos.dto.RetornoCosmosNcm;

import feign.HeaderMap;
import feign.Headers;
import feign.Param;
import feign.RequestLine;

import java.util.Map;

public interface CosmosWS {

    /**
     * Sends only the headers in the caller's map and returns the raw response body as bytes.
     */
    @RequestLine("GET /products/{codigo}")
    byte[] downloadImagem(@Param("codigo") String codigo, @HeaderMap Map<String, String> headers);

    /**
     * The token argument is not in the path; Feign puts it only into the X-Cosmos-Token header.
     */
    @Headers({
            "X-Cosmos-Token: {token}",
    })
    @RequestLine("GET /gtins/{ean}")
    RetornoCosmosEan consultaEan(@Param("token") String token, @Param("ean") String ean);

    @Headers({
            "X-Cosmos-Token: {token}",
    })
    @RequestLine("GET /ncms/{codigoNcm}/products")
    RetornoCosmosNcm consultaNcm(@Param("token") String token, @Param("codigoNcm") String codigoNcm);

}
