/*
 * Maps an Asaas CustomerResponse onto a new Cliente that has not been saved. It copies the name,
 * document, contact, address and Asaas id, and fills the remaining fields with fixed defaults plus
 * the logged-in user and the company's city from FormPrincipal. Nothing is persisted here, so the
 * caller must save the result.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.dto.CustomerResponse;
import com.galrinia.modelo.Cliente;

import org.apache.commons.lang3.StringUtils;

public class ClienteConverterClienteAsaas {

    public Cliente converter(CustomerResponse response) {
        Cliente cliente = new Cliente();
        // Any person type other than exactly "FISICA", including a different letter case, becomes
        // JURIDICA. A null personType throws NullPointerException.
        cliente.setTipoPessoa(response.getPersonType().equals("FISICA") ? ETipoPessoa.FISICA : ETipoPessoa.JURIDICA);
        cliente.setAtivo(Boolean.TRUE);
        // A blank mobile falls back to a fixed number, and the landline then falls back to the
        // mobile, so both fields end up non-blank.
        cliente.setCelular(StringUtils.isNotBlank(response.getMobilePhone()) ? response.getMobilePhone() : "9999999999");
        cliente.setTelefone(StringUtils.isNotBlank(response.getPhone()) ? response.getPhone() : cliente.getCelular());
        cliente.setEmail(response.getEmail());
        cliente.setNomeFantasia(response.getName());
        // The single Asaas name fills both the trade name and the legal name.
        cliente.setRazaoSocial(response.getName());
        cliente.setCpfCnpj(response.getCpfCnpj());
        cliente.setIdAsaas(response.getId());
        cliente.setEnderecoRua(response.getAddress());
        cliente.setEnderecoNumero(response.getAddressNumber());
        cliente.setEnderecoCep(response.getPostalCode());
        cliente.setEnderecoBairro(response.getProvince());
        cliente.setObservacaoNotaFiscal("CLIENTE IMPORTADO ASAAS\n");
        cliente.setVenderAcimaLimite(false);
        cliente.setVenderAtrasado(false);
        // FormPrincipal.USUARIO_AUTENTICADO and FormPrincipal.EMPRESA must be set here, otherwise
        // getCidade throws NullPointerException.
        cliente.setVendedorPadrao(FormPrincipal.USUARIO_AUTENTICADO);
        cliente.setUsarVendedorPadrao(false);
        cliente.setCidade(FormPrincipal.EMPRESA.getCidade());
        return cliente;
    }

}
