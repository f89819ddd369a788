/*
 * Links a local client to an Asaas customer found by CPF/CNPJ, and creates that customer from the
 * client's data when none exists. The Asaas id found or created is stored on the client and saved
 * through one repository shared by all calls. The subscription and charge helpers call sincronizar
 * before sending and stop when it returns false. API errors become a dialog listing each error
 * code and description, or a plain message when the error carries no details.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.ConsultaCustomerResponse;
import com.galrinia.integracao.asaas.dto.Customer;
import com.galrinia.integracao.asaas.dto.CustomerResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import org.apache.commons.lang3.StringUtils;

public class AsaasTransmitirCliente {
    /**
     * A single repository instance, created when the class loads and reused by every call.
     */
    private static ClienteRepository repository = new ClienteRepository();
    /**
     * A static field holds the error lines because the lambda below cannot reassign a local
     * variable. It is reset at the start of each call, so messages from earlier calls do not carry
     * over.
     */
    private static String erros;

    public static boolean sincronizar(Cliente cliente) {
        erros = "";
        try {
            final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
            ConsultaCustomerResponse consultaCustomerResponse = AsaasUtils.consultarClienteCpfCnpj(TOKEN, cliente.getCpfCnpj());
            // An empty result means no Asaas customer has this CPF/CNPJ, so a new one is created.
            if (consultaCustomerResponse.getData().isEmpty()) {
                Customer customer = new Customer();
                customer.setName(cliente.getNomeFantasia());
                customer.setCpfCnpj(cliente.getCpfCnpj());
                customer.setEmail(cliente.getEmail());
                customer.setPhone(cliente.getCelular());
                customer.setMobilePhone(cliente.getCelular());
                customer.setObservations(cliente.getObservacaoNotaFiscal());
                customer.setStateInscription(cliente.getRgIe());
                // Notifications are left enabled for the new customer.
                customer.setNotificationDisabled(false);
                customer.setPostalCode(cliente.getEnderecoCep());
                customer.setAddress(cliente.getEnderecoRua());
                customer.setAddressNumber(cliente.getEnderecoNumero());
                customer.setComplement(cliente.getEnderecoBairro());
                customer.setProvince(cliente.getEnderecoBairro());
                CustomerResponse customerResponse = AsaasUtils.novoCliente(TOKEN, customer);
                cliente.setIdAsaas(customerResponse.getId());
                // Saving the new id locally lets later calls find the client already linked.
                repository.salvar(cliente);
                return true;
            } else {
                // When several customers match, only the first one returned is used.
                Customer customer = consultaCustomerResponse.getData().get(0);
                if (StringUtils.isNotBlank(cliente.getIdAsaas())) {
                    // A client linked to a different Asaas id is relinked to the customer found by
                    // CPF/CNPJ and saved.
                    if (!(cliente.getIdAsaas().equalsIgnoreCase(customer.getId()))) {
                        cliente.setIdAsaas(customer.getId());
                        repository.salvar(cliente);
                        return true;
                    }else {
                        return false;
                    }

                } else {
                    // An unlinked client is linked to the existing Asaas customer instead of a
                    // second customer being created.
                    cliente.setIdAsaas(customer.getId());
                    repository.salvar(cliente);
                    return true;
                }
            }
        } catch (AsaasApiExcecao ex) {
            if(ex.getAsaasErroResponse() != null) {
                // Each error adds one line of the form "Cód. <code> - Descrição : <description>".
                ex.getAsaasErroResponse().getErrors().stream().forEach((erro) -> {
                    erros = erros + "Cód. " + erro.getCode() + " - Descrição : " + erro.getDescription() + "\n";
                });
                DialogExcecao.showError(erros);
            }else{
                // Without a parsed error body, only the exception message is shown.
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
            return false;
        }
    }
}
