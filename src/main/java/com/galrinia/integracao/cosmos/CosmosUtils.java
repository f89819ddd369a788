/*
 * Client helpers for the Cosmos web service, built with Feign and a Gson decoder that reads dates
 * as dd/MM/yyyy. They cover barcode (EAN) and NCM lookups against the API base address, image
 * downloads from the CDN, and a plain HTTP file download. Feign failures are mapped to the
 * integration's own exceptions by searching the exception text for known messages. A lookup that
 * decodes to null becomes a result object whose erro field holds the communication-failure
 * message, so callers check erro rather than null.
 */
package com.galrinia.integracao.cosmos;

import com.google.gson.GsonBuilder;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.cosmos.dto.RetornoCosmosEan;
import com.galrinia.integracao.cosmos.dto.RetornoCosmosNcm;
import com.galrinia.integracao.cosmos.excecoes.EanNaoEncontradoCosmosApiExcecao;
import com.galrinia.integracao.cosmos.excecoes.FalhaComunicacaoCosmosApiExcecao;
import com.galrinia.integracao.cosmos.excecoes.NcmNaoEncontradoCosmosApiExcecao;
import com.galrinia.integracao.cosmos.excecoes.TokenCosmosApiInvalidoExcecao;
import com.galrinia.integracao.cosmos.excecoes.TokenCosmosLimiteExcecao;

import feign.Feign;
import feign.FeignException;
import feign.Request;
import feign.gson.GsonDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class CosmosUtils {

  /**
   * Computed once when the class loads. The base address can be overridden with the cosmos.url
   * system property, and "/retailers" is appended when the retailer option is on.
   * FormPrincipal.EMPRESA_CONFIGURACAO must therefore be set before this class is first used, and
   * later changes to that option are not picked up.
   */
  private static final String COSMOS_WS_URL = System.getProperty("cosmos.url", "https://api.cosmos.bluesoft.com.br") + (FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiConsultaVarejista() ? "/retailers" : "");
  private static final String COSMOS_CDN_URL = "https://cdn-cosmos.bluesoft.com.br";

  private static final GsonDecoder gsonDecoder = new GsonDecoder(new GsonBuilder().setDateFormat("dd/MM/yyyy").create());

  /**
   * Retries the download once when the first attempt throws an IOException; if the second attempt
   * also fails, the exception propagates to the caller. Each attempt sends a fixed User-Agent
   * header and disconnects afterwards.
   */
  public static byte[] downloadFile(String urlLink) throws IOException {
    byte[] toByteArray = new byte[0];
    try {
      URL url = new URL(urlLink);
      HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
      httpURLConnection.addRequestProperty("User-Agent", "Mozilla/4.76");
      try (InputStream inputStream = httpURLConnection.getInputStream()) {
        toByteArray = IOUtils.toByteArray(inputStream);
      } finally {
        httpURLConnection.disconnect();
      }
    } catch (IOException e) {
      URL url = new URL(urlLink);
      HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
      httpURLConnection.addRequestProperty("User-Agent", "Mozilla/4.76");
      try (InputStream inputStream = httpURLConnection.getInputStream()) {
        toByteArray = IOUtils.toByteArray(inputStream);
      } finally {
        httpURLConnection.disconnect();
      }
    }
    return toByteArray;
  }

  public static byte[] downloadImagem(String url)
      throws FalhaComunicacaoCosmosApiExcecao, TokenCosmosApiInvalidoExcecao,
      EanNaoEncontradoCosmosApiExcecao, TokenCosmosLimiteExcecao {
    // Strips the CDN base so that only the path reaches the Feign call, which itself targets the
    // CDN: "<CDN base>/img/a.png" becomes "/img/a.png". A URL that does not contain the CDN base
    // is passed on unchanged.
    url = url.replace(CosmosUtils.COSMOS_CDN_URL, "");
    try {
      Map<String, String> queryVariables = new HashMap<String, String>() {
        {
          put("User-Agent", "PostmanRuntime/7.28.4");
          put("Accept", "*/*");
          put("Connection", "keep-alive");
        }
      };

      // Timeouts here are 1000 ms to connect and 1000 ms to read, against 5000 ms each for the
      // lookups below.
      byte[] downloadImagem = Feign
          .builder()
          .decoder(gsonDecoder)
          .options(new Request.Options(1000, 1000))
          .target(CosmosWS.class, CosmosUtils.COSMOS_CDN_URL).downloadImagem(url,
              queryVariables);
      return downloadImagem;
    } catch (FeignException feignException) {
      System.out.println("FeignException: " + feignException.toString());
      // The checks run in order and the first matching text decides the exception. Any other Feign
      // failure becomes FalhaComunicacaoCosmosApiExcecao.
      if (feignException.toString().contains("Token Inválido")) {
        throw new TokenCosmosApiInvalidoExcecao();
      }
      if (feignException.toString().contains("O recurso solicitado não existe")) {
        throw new EanNaoEncontradoCosmosApiExcecao();
      }
      if (feignException.toString().contains("Limite de requests excedido")) {
        throw new TokenCosmosLimiteExcecao();
      }
      throw new FalhaComunicacaoCosmosApiExcecao();
    }
  }

  public static RetornoCosmosEan consultaEan(String token, String ean)
      throws FalhaComunicacaoCosmosApiExcecao, TokenCosmosApiInvalidoExcecao, EanNaoEncontradoCosmosApiExcecao, TokenCosmosLimiteExcecao {
    RetornoCosmosEan retornoCosmosEan = null;
    try {
      retornoCosmosEan = Feign.builder().decoder(gsonDecoder).options(new Request.Options(5000, 5000))
          .target(CosmosWS.class, COSMOS_WS_URL).consultaEan(token, ean);
      System.out.println(retornoCosmosEan);

    } catch (FeignException feignException) {
      System.out.println("FeignException: " + feignException.toString());
      // A TooManyRequests response sets the shared COSMO_EXEDIDO flag, which stops
      // CosmoService.iniciar from scheduling again. It does not throw by itself; the checks below
      // still decide the exception.
      if(feignException.toString().contains("TooManyRequests")) {
        FormPrincipal.COSMO_EXEDIDO = true;
      }
      if (feignException.toString().contains("Token Inválido")) {
        throw new TokenCosmosApiInvalidoExcecao();
      }
      if (feignException.toString().contains("O recurso solicitado não existe")) {
        throw new EanNaoEncontradoCosmosApiExcecao();
      }
      if (feignException.toString().contains("Limite de requests excedido")) {
        System.out.println("COSMO API - Limite de requests excedido");
        throw new TokenCosmosLimiteExcecao();
      }
      throw new FalhaComunicacaoCosmosApiExcecao();
    }
    // A null decoded body becomes an object with erro set, so CosmoConsultarProduto takes its
    // error branch and turns off further lookups for the product.
    if (retornoCosmosEan == null) {
      retornoCosmosEan = new RetornoCosmosEan();
      retornoCosmosEan.setErro(new FalhaComunicacaoCosmosApiExcecao().getMessage());
    }
    return retornoCosmosEan;
  }

  /**
   * Follows the same pattern as consultaEan for NCM data, but without the request-limit handling:
   * only the invalid-token and not-found texts get their own exceptions.
   */
  public static RetornoCosmosNcm consultaNcm(String token, String ean)
      throws FalhaComunicacaoCosmosApiExcecao, TokenCosmosApiInvalidoExcecao, NcmNaoEncontradoCosmosApiExcecao {
    RetornoCosmosNcm retornoCosmosNcm = null;
    try {
      retornoCosmosNcm = Feign.builder().decoder(gsonDecoder).options(new Request.Options(5000, 5000))
          .target(CosmosWS.class, COSMOS_WS_URL).consultaNcm(token, ean);
      System.out.println(retornoCosmosNcm);

    } catch (FeignException feignException) {
      System.out.println("FeignException: " + feignException.toString());
      if (feignException.toString().contains("Token Inválido")) {
        throw new TokenCosmosApiInvalidoExcecao();
      }
      if (feignException.toString().contains("O recurso solicitado não existe")) {
        throw new NcmNaoEncontradoCosmosApiExcecao();
      }
      throw new FalhaComunicacaoCosmosApiExcecao();
    }
    if (retornoCosmosNcm == null) {
      retornoCosmosNcm = new RetornoCosmosNcm();
      retornoCosmosNcm.setErro(new FalhaComunicacaoCosmosApiExcecao().getMessage());
    }
    return retornoCosmosNcm;
  }


}
