/*
 * Imports a subscription received from Asaas when no local subscription carries its Asaas id yet.
 * The owning client is resolved in three steps: by Asaas customer id, then by the CPF/CNPJ fetched
 * from Asaas, and finally by creating a new client from the Asaas data. After a new import, and
 * also for a subscription already known, the customer's charges are pulled through
 * AsaasConsultarCobrancasPorCliente.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.helpers.cliente.BuscarClientePeloCnpj;
import com.galrinia.helpers.cliente.BuscarClientePeloIdAsaaas;
import com.galrinia.helpers.cliente.ClienteConverterClienteAsaas;
import com.galrinia.helpers.financeiro.assinatura.BuscarAssinaturaPorIdAsaas;
import com.galrinia.integracao.asaas.dto.AssinaturaResponse;
import com.galrinia.integracao.asaas.dto.CustomerResponse;
import com.galrinia.modelo.AssinaturaCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.AssinaturaClienteRepository;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.util.Optional;

public class AsaasSincronizarAssinatura {

    public void sincronizar(AssinaturaResponse response) {
        BuscarAssinaturaPorIdAsaas buscador = new BuscarAssinaturaPorIdAsaas();
        // A non-null result means this subscription was imported before.
        AssinaturaCliente ass = buscador.buscar(response.getId());
        if(ass == null) {
            BuscarClientePeloIdAsaaas buscarClientePeloIdAsaaas = new BuscarClientePeloIdAsaaas();
            // First lookup: a local client already linked to this Asaas customer id.
            Optional<Cliente> clienteAsaas = buscarClientePeloIdAsaaas.buscar(response.getCustomer());
            if(clienteAsaas.isPresent()) {
                // The cycle, description, value and Asaas creation date go into the constructor.
                // The Asaas id is set right after, so later runs find this subscription through
                // the lookup above.
                ass = new AssinaturaCliente(clienteAsaas.get(), response.getCycle(), response.getDescription(), new BigDecimal(response.getValue().toString()), DataUtil.dataAsaas(response.getDateCreated()));
                ass.setIdAsaas(response.getId());
            } else {

                /* Busca o cliente nos servidores do Asaas e traz todos os dados dele, inclusive o CNPJ para fazer a mudança e prosseguir*/
                CustomerResponse cliente = AsaasConsultarCliente.consultar(response.getCustomer());
                BuscarClientePeloCnpj buscarClientePeloCnpj = new BuscarClientePeloCnpj();
                // Second lookup: a local client whose CPF/CNPJ matches the customer record fetched
                // from Asaas.
                clienteAsaas = buscarClientePeloCnpj.buscar(cliente.getCpfCnpj());
                if(clienteAsaas.isPresent()) {
                    ass = new AssinaturaCliente(clienteAsaas.get(), response.getCycle(), response.getDescription(), new BigDecimal(response.getValue().toString()), DataUtil.dataAsaas(response.getDateCreated()));
                    ass.setIdAsaas(response.getId());
                } else {
                    // With no local match, a new client is built from the Asaas customer data and
                    // saved before the subscription references it.
                    ClienteConverterClienteAsaas clienteConverterClienteAsaas = new ClienteConverterClienteAsaas();
                    Cliente clienteNovo = clienteConverterClienteAsaas.converter(cliente);
                    ClienteRepository repository = new ClienteRepository();
                    repository.salvar(clienteNovo);
                    ass = new AssinaturaCliente(clienteNovo, response.getCycle(), response.getDescription(), new BigDecimal(response.getValue().toString()), DataUtil.dataAsaas(response.getDateCreated()));
                    ass.setIdAsaas(response.getId());
                }
            }
            if(ass != null) {
                AssinaturaClienteRepository repository = new AssinaturaClienteRepository();
                repository.salvar(ass);
                // Charges for the customer are pulled only after the new subscription has been
                // saved.
                AsaasConsultarCobrancasPorCliente.consultar(response.getCustomer()); // Consulta se tem cobrancas geradas para este cliente
            }
        } else {
           // An already imported subscription is not updated from the response; only the
           // customer's charges are refreshed.
           AsaasConsultarCobrancasPorCliente.consultar(response.getCustomer()); // Consulta se tem cobrancas geradas para este cliente
        }
    }
}
