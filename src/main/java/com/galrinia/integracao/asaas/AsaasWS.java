/*
 * Declares Asaas REST API v3 calls as a Feign interface, for which Feign builds the
 * implementation. It fills {token} in the access_token header, and the other placeholders in paths
 * and queries, from the @Param arguments. Where a method has one unannotated argument, that
 * argument is sent as the request body labelled application/json. Methods create, update, read,
 * delete and list customers, subscriptions and payments. Every method takes the API key as its
 * first argument, so no key is held here. List queries return wrapper responses, and the offset
 * variants let callers reach later pages by skipping that many records.
 */
package com.galrinia.integracao.asaas;

import com.galrinia.enumerador.StatusCobrancaAsaas;
import com.galrinia.enumerador.TipoCobrancaAsaas;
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

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface AsaasWS {

    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("POST /api/v3/customers")
    CustomerResponse novoCliente(@Param("token") String apiKey, Customer cliente);

    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("PUT /api/v3/customers/{id}")
    CustomerResponse atualizarCliente(@Param("token") String apiKey,  @Param("id") String id ,Customer cliente);

    @Headers({"access_token: {token}", "Content-Type: application/json"})
    @RequestLine("GET /api/v3/customers?name={nome}")
    ConsultaCustomerResponse consultarPorNome(@Param("token") String apiKey, @Param("nome") String nome);

    @Headers({"access_token: {token}", "Content-Type: application/json"})
    @RequestLine("GET /api/v3/customers/{id}")
    CustomerResponse consultarPorId(@Param("token") String apiKey, @Param("id") String id);

    @Headers({"access_token: {token}", "Content-Type: application/json"})
    @RequestLine("GET /api/v3/customers?cpfCnpj={cpfCnpj}")
    ConsultaCustomerResponse consultarPorCpfCnpj(@Param("token") String apiKey, @Param("cpfCnpj") String nome);



    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("POST /api/v3/subscriptions")
    AssinaturaResponse novaAssinatura(@Param("token") String apiKey, Assinatura assinatura);

    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/subscriptions/{id}")
    AssinaturaResponse buscarAssinatura(@Param("token") String apiKey, @Param("id") String id);

    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/subscriptions?customer={customer_id}")
    ConsultaAssinaturasResponse buscarListaAssinaturas(@Param("token") String apiKey, @Param("customer_id") String id);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/subscriptions?billingType={type}")
    ConsultaAssinaturasResponse buscarListaAssinaturasPorTipo(@Param("token") String apiKey, @Param("type") TipoCobrancaAsaas id);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/subscriptions?billingType={type}&offset={offSet}")
    ConsultaAssinaturasResponse buscarListaAssinaturasPorTipoOffset(@Param("token") String apiKey, @Param("type") TipoCobrancaAsaas id, @Param("offSet") Integer numeroRegistrosPulados);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("PUT /api/v3/subscriptions/{id}")
    AssinaturaResponse atualizarAssinatura(@Param("token") String apiKey, @Param("id") String id, Assinatura assinatura);





    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("DELETE /api/v3/subscriptions/{id}")
    RemoveAssinaturaResponse deletarAssinatura(@Param("token") String apiKey, @Param("id") String id);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("POST /api/v3/payments")
    CobrancaResponse novaCobranca(@Param("token") String apiKey, Cobranca cobranca);

    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("POST /api/v3/payments/{id}")
    CobrancaResponse atualizarCobranca(@Param("token") String apiKey, @Param("id") String id,  Cobranca cobranca);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/payments/{id}")
    CobrancaResponse consultarCobranca(@Param("token") String apiKey, @Param("id") String id);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/payments?status={StatusCobranca}&limit=100")
    ConsultaCobrancasResponse consultarCobrancasPorStatus(@Param("token") String apiKey, @Param("StatusCobranca") StatusCobrancaAsaas status);

    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/payments?status={StatusCobranca}&limit=100&offset={numeroOffset}")
    ConsultaCobrancasResponse consultarCobrancasPorStatusComOffset(@Param("token") String apiKey, @Param("StatusCobranca") StatusCobrancaAsaas status, @Param("numeroOffset") Integer numeroOffset);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/payments?customer={customer_id}&limit=100&offset={numeroOffset}")
    ConsultaCobrancasResponse consultarCobrancasPorClienteOffset(@Param("token") String apiKey, @Param("customer_id") String customerId, @Param("numeroOffset") Integer numeroOffset);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("DELETE /api/v3/payments/{id}")
    DeleteResponse deletarCobranca(@Param("token") String apiKey, @Param("id") String id);

    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("GET /api/v3/payments/{id}/identificationField")
    LinhaDigitavelResponse obterLinhaDigitavel(@Param("token") String apiKey, @Param("id") String id);


    @Headers({"access_token: {token}",  "Content-Type: application/json"})
    @RequestLine("POST /api/v3/payments/{id}/receiveInCash")
    CobrancaResponse confirmarRecebimentoDinheiro(@Param("token") String apiKey, @Param("id") String id, RecebimentoDinheiroCobranca recebimento);




}
