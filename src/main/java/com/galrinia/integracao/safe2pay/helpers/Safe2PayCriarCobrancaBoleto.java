/*
 * Builds the Safe2Pay request for a new charge from a CobrancaIntegracao, using the boleto request
 * classes. Merchant fields come from the global EMPRESA, so EMPRESA and EMPRESA_CONFIGURACAO must
 * be loaded before any call. The payer is the charge's client, or the company itself when no
 * client is set. The request has one product line carrying the whole charge value. Only charges of
 * type SAFE2PAY_BOLETO also get a due date, an instruction and a message list.
 * Safe2PayTransmitirCobranca sends the result.
 */
package com.galrinia.integracao.safe2pay.helpers;

import static com.galrinia.formulario.FormPrincipal.EMPRESA;
import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.integracao.safe2pay.dto.boleto.envio.Address;
import com.galrinia.integracao.safe2pay.dto.boleto.envio.Customer;
import com.galrinia.integracao.safe2pay.dto.boleto.envio.Payment;
import com.galrinia.integracao.safe2pay.dto.boleto.envio.PaymentObject;
import com.galrinia.integracao.safe2pay.dto.boleto.envio.Product;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class Safe2PayCriarCobrancaBoleto {

    public static Payment criar(CobrancaIntegracao objeto) {
        Payment payment = new Payment();
        // The sandbox flag is always false, so no request built here is marked as a sandbox
        // request.
        payment.setIsSandbox(false);
        // The application tag joins a fixed prefix with the company CNPJ, so each company's
        // requests carry their own tag.
        payment.setApplication("GALRINIA_ERP_" + EMPRESA.getCnpj());
        payment.setVendor(EMPRESA.getNomeFantasia());
        payment.setCallbackUrl("https://callbacks.example/api/Notify");

        // The enum is compared with equals, so a null tipoCobranca throws NullPointerException
        // here. SAFE2PAY_BOLETO sends method "1", and every other type sends "6".
        if (objeto.getTipoCobranca().equals(TipoCobrancaEnum.SAFE2PAY_BOLETO)) {
            payment.setPaymentMethod("1");
        } else {
            payment.setPaymentMethod("6");
        }

        payment.setReference(objeto.getIdentificador());

        // With no client, the company stands in as payer. EMPRESA.getCidade() and its estado must
        // be non-null, or the address lines throw.
        if (objeto.getCliente() == null) {
            Customer customer = new Customer();
            customer.setName(EMPRESA.getNomeFantasia());
            customer.setEmail(EMPRESA.getEmail());
            customer.setPhone(EMPRESA.getTelefone());
            customer.setIdentity(EMPRESA.getCnpj());

            Address address = new Address();
            address.setCityName(EMPRESA.getCidade().getNome());
            address.setComplement(EMPRESA.getLogradouro());
            address.setCountryName("Brasil");
            address.setDistrict(EMPRESA.getBairro());
            address.setNumber(EMPRESA.getNumero());
            address.setStateInitials(EMPRESA.getCidade().getEstado().getSigla());
            // The street field always holds the fixed text "Rua". In this branch the company's
            // logradouro goes into the complement instead.
            address.setStreet("Rua");
            address.setZipCode(EMPRESA.getCep());
            customer.setAddress(address);

            payment.setCustomer(customer);
        } else {
            // Phone comes from the client's celular, and identity from its CPF or CNPJ. The city
            // name comes from getEnderecoCidade, but the state is read through
            // getCidade().getEstado(), so the client's cidade must be set.
            Customer customer = new Customer();
            customer.setName(objeto.getCliente().getNomeFantasia());
            customer.setEmail(objeto.getCliente().getEmail());
            customer.setPhone(objeto.getCliente().getCelular());
            customer.setIdentity(objeto.getCliente().getCpfCnpj());

            Address address = new Address();
            address.setCityName(objeto.getCliente().getEnderecoCidade());
            address.setComplement(objeto.getCliente().getEnderecoBairro());
            address.setCountryName("Brasil");
            address.setDistrict(objeto.getCliente().getEnderecoBairro());
            address.setNumber(objeto.getCliente().getEnderecoNumero());
            address.setStateInitials(objeto.getCliente().getCidade().getEstado().getSigla());
            address.setStreet("Rua");
            address.setZipCode(objeto.getCliente().getEnderecoCep());
            customer.setAddress(address);

            payment.setCustomer(customer);
        }

        // One product with code "1" and quantity 1, priced at the full charge value, so the order
        // total equals objeto.getValor().
        Product product = new Product();
        product.setCode("1");

        String mensagemVenda;
        // Either branch gives the same text, and getVenda() must be non-null. For sale id 42 the
        // text is "\nPIX PARA PAGAMENTO DE COMPRA REALIZADA\nVENDA ID 42". A null id leaves only
        // the header line.
        if (objeto.getTipoCobranca().equals(TipoCobrancaEnum.SAFE2PAY_BOLETO)) {
            mensagemVenda = "\nPIX PARA PAGAMENTO DE COMPRA REALIZADA\n" + (objeto.getVenda().getId() != null ? "VENDA ID " + objeto.getVenda().getId() : "");
        } else {
            mensagemVenda = "\nPIX PARA PAGAMENTO DE COMPRA REALIZADA\n" + (objeto.getVenda().getId() != null ? "VENDA ID " + objeto.getVenda().getId() : "");
        }

        product.setDescription(mensagemVenda);

        product.setQuantity(1);
        product.setUnitPrice(objeto.getValor().floatValue());
        List<Product> products = new ArrayList<>();
        products.add(product);
        payment.setProducts(products);

        // Only boleto-type charges get a PaymentObject. Other types are sent with no due date or
        // messages.
        if (objeto.getTipoCobranca().equals(TipoCobrancaEnum.SAFE2PAY_BOLETO)) {
            PaymentObject paymentBoleto = new PaymentObject();
            // DataUtil.asSafe2Pay turns the due date into the form this request carries.
            paymentBoleto.setDueDate(DataUtil.asSafe2Pay(objeto.getDataVencimento()));
            paymentBoleto.setInstruction(EMPRESA_CONFIGURACAO.getSafe2PayInstrucao());

            // Message order is fixed: the sale text first, then configured messages 1, 2 and 3.
            // Each value is added as returned, null included.
            List<String> mensagens = new ArrayList<>();
            mensagens.add(mensagemVenda);
            mensagens.add(EMPRESA_CONFIGURACAO.getSafe2PayMensagem1());
            mensagens.add(EMPRESA_CONFIGURACAO.getSafe2PayMensagem2());
            mensagens.add(EMPRESA_CONFIGURACAO.getSafe2PayMensagem3());

            paymentBoleto.setMessage(mensagens);

            payment.setPaymentObject(paymentBoleto);
        }

        return payment;
    }

}
