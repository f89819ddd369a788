/*
 * Imports a charge received from Asaas when no local charge carries its Asaas id; charges that are
 * already known are left untouched. A new record starts as an Asaas bank slip with status
 * NAO_ENCONTRADA and the current time. Its client is then resolved, and AsaasMontarCobranca fills
 * and saves it, overwriting that status and timestamp from the response.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.helpers.cliente.BuscarClientePeloCnpj;
import com.galrinia.helpers.cliente.BuscarClientePeloIdAsaaas;
import com.galrinia.helpers.cliente.ClienteConverterClienteAsaas;
import com.galrinia.helpers.financeiro.cobranca.BuscarCobrancaPorIdAsaas;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.integracao.asaas.dto.CustomerResponse;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.ClienteRepository;

import java.time.LocalDateTime;
import java.util.Optional;

public class AsaasSincronizarCobranca {

    public void sincronizar(CobrancaResponse cobranca) {
        CobrancaIntegracao cob = BuscarCobrancaPorIdAsaas.buscar(cobranca.getId());
        if(cob == null) {
            cob = new CobrancaIntegracao(TipoCobrancaEnum.ASAAS_BOLETO, LocalDateTime.now(), StatusCobrancaEnum.NAO_ENCONTRADA);
            BuscarClientePeloIdAsaaas buscarClientePeloIdAsaaas = new BuscarClientePeloIdAsaaas();
            // Clients are resolved in this order: by Asaas customer id, then by CPF/CNPJ from the
            // customer record fetched from Asaas, then by creating a new client.
            Optional<Cliente> clienteAsaas = buscarClientePeloIdAsaaas.buscar(cobranca.getCustomer());
            if(clienteAsaas.isPresent()) {
                cob.setCliente(clienteAsaas.get());
            } else {
                CustomerResponse cliente = AsaasConsultarCliente.consultar(cobranca.getCustomer());
                BuscarClientePeloCnpj buscarClientePeloCnpj = new BuscarClientePeloCnpj();
                clienteAsaas = buscarClientePeloCnpj.buscar(cliente.getCpfCnpj());
                /*
                 * Compara se o ID do cliente do Asaas que estamos querendo converter é o mesmo ID do
                 * que existe no banco de dados. Porque pode ser que o usuário tenha cadastrado o CPF/CNPJ errado. */
                if(clienteAsaas.isPresent()) {
                    // A CPF/CNPJ match whose stored Asaas id differs from this customer's id is
                    // not reused; a new client is built from the Asaas data instead. For example,
                    // a local client stored with id cus_A and the same CPF as customer cus_B leads
                    // to a new client from cus_B's data. A local client with a null Asaas id also
                    // counts as different, because equalsIgnoreCase returns false for null.
                    if(!cliente.getId().equalsIgnoreCase(clienteAsaas.get().getIdAsaas())) { // SE OS IDs FOREM DIFERENTES...
                        ClienteConverterClienteAsaas clienteConverterClienteAsaas = new ClienteConverterClienteAsaas();
                        Cliente clienteNovo = clienteConverterClienteAsaas.converter(cliente);
                        ClienteRepository repository = new ClienteRepository();
                        repository.salvar(clienteNovo);
                        cob.setCliente(clienteNovo);
                    }else{
                        cob.setCliente(clienteAsaas.get());
                    }
                }else{
                    // With no CPF/CNPJ match at all, a new client is created and saved before it
                    // is attached to the charge.
                    ClienteConverterClienteAsaas clienteConverterClienteAsaas = new ClienteConverterClienteAsaas();
                    Cliente clienteNovo = clienteConverterClienteAsaas.converter(cliente);
                    ClienteRepository repository = new ClienteRepository();
                    repository.salvar(clienteNovo);
                    cob.setCliente(clienteNovo);
                }
            }
            // The client must be set before this call, because it reads the client's name.
            AsaasMontarCobranca.montarCobranca(cob, cobranca);
        }
    }
}
