/*
 * Declares a Feign client for a POS web API. postAuthToken sends the credentials as a form-encoded
 * POST with only the subscription key header. Every other call takes a token, sent as a Bearer
 * Authorization header, and the same subscription key. So a caller authenticates first and passes
 * the token and key on each later call. The calls read users, product groups, product, unit,
 * status and payment types, products and sales, and write product lists and single product groups.
 * Each template placeholder is filled from the @Param value of the same name.
 */
package com.galrinia.integracao.poscontrole;

import com.galrinia.integracao.poscontrole.dto.AuthTokenResponse;
import com.galrinia.integracao.poscontrole.dto.PaymentTypesResponse;
import com.galrinia.integracao.poscontrole.dto.PostProductsBody;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPost;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPostResponse;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsResponse;
import com.galrinia.integracao.poscontrole.dto.ProductTypesResponse;
import com.galrinia.integracao.poscontrole.dto.ProductsResponse;
import com.galrinia.integracao.poscontrole.dto.SalesResponse;
import com.galrinia.integracao.poscontrole.dto.StatusTypesResponse;
import com.galrinia.integracao.poscontrole.dto.UnitTypesResponse;
import com.galrinia.integracao.poscontrole.dto.UsersResponse;

import feign.Headers;
import feign.Param;
import feign.QueryMap;
import feign.RequestLine;

import java.util.List;
import java.util.Map;

public interface PosControleWS {

    /**
     * username and password appear in no template, so Feign gathers them as form parameters and
     * hands them to the client's encoder as the request body, matching the urlencoded
     * Content-Type.
     */
    @Headers({
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/x-www-form-urlencoded"
    })
    @RequestLine("POST /auth/token")
    public AuthTokenResponse postAuthToken(@Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey,
                                           @Param("username") String username,
                                           @Param("password") String password
    );

    /**
     * The token is passed bare: the header template adds the "Bearer " prefix, so a value that
     * already has it would be sent as "Bearer Bearer ...".
     */
    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /users")
    public UsersResponse getUsers(@Param("token") String token,
                                  @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey
    );

    /**
     * Same token and key headers as getUsers; only the path and the response type change, as in
     * the read-only GETs down to getProducts.
     */
    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /productgroups")
    public ProductGroupsResponse getProductGroups(@Param("token") String token,
                                                  @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey
    );

    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /producttypes")
    public ProductTypesResponse getProductTypes(@Param("token") String token,
                                                @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey
    );

    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /unittypes")
    public UnitTypesResponse getUnitTypes(@Param("token") String token,
                                          @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey
    );

    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /statustypes")
    public StatusTypesResponse getStatusTypes(@Param("token") String token,
                                              @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey
    );

    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /paymenttypes")
    public PaymentTypesResponse getPaymentTypes(@Param("token") String token,
                                                @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey
    );

    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /products")
    public ProductsResponse getProducts(@Param("token") String token, @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey);

    /**
     * Sends exactly the same request as postProducts below: the list goes as the JSON body of POST
     * /products and the response maps to ProductsResponse.
     */
    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("POST /products")
    public ProductsResponse postUsers(@Param("token") String token, @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey, List<PostProductsBody> body);

    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("POST /products")
    public ProductsResponse postProducts(@Param("token") String token, @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey, List<PostProductsBody> body);

    /**
     * Sends one group per call as the JSON body; the reply is read as ProductGroupsPostResponse,
     * not ProductGroupsResponse.
     */
    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("POST /productgroups")
    public ProductGroupsPostResponse postProductGroup(@Param("token") String token,
                                                      @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey,
                                                      ProductGroupsPost productGroup
    );

    /**
     * Each map entry is added to the URL as a query parameter, so an empty map requests /sales
     * with no filters.
     */
    @Headers({
            "Authorization: Bearer {token}",
            "Ocp-Apim-Subscription-Key: {OcpApimSubscriptionKey}",
            "Content-Type: application/json"
    })
    @RequestLine("GET /sales")
    public SalesResponse getSales(@Param("token") String token,
                                  @Param("OcpApimSubscriptionKey") String OcpApimSubscriptionKey,
                                  @QueryMap Map<String, String> queryParams
    );

}
