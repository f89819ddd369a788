/*
 * Builds the Safe2Pay PIX request for a charge from the PIX request classes. The merchant header,
 * payer fallback and address filling match the boleto builder. Differences: the method code is
 * always "6", there is no payment object, and the product description comes from the charge's
 * vendaPix. Like the boleto builder, it reads the global EMPRESA, which must be loaded first.
 * Safe2PayTransmitirPix sends the result.
 */
package com.galrinia.integracao.safe2pay.helpers;

import static com.galrinia.formulario.FormPrincipal.EMPRESA;

import com.galrinia.integracao.safe2pay.dto.pix.envio.Address;
import com.galrinia.integracao.safe2pay.dto.pix.envio.Customer;
import com.galrinia.integracao.safe2pay.dto.pix.envio.Payment;
import com.galrinia.integracao.safe2pay.dto.pix.envio.Product;
import com.galrinia.modelo.CobrancaIntegracao;

import java.util.ArrayList;
import java.util.List;

public class Safe2PayCriarCobrancaPix {

    public static Payment criar(CobrancaIntegracao objeto) {
        Payment payment = new Payment();
        payment.setIsSandbox(false);
        payment.setApplication("GALRINIA_ERP_" + EMPRESA.getCnpj());
        payment.setVendor(EMPRESA.getNomeFantasia());
        payment.setCallbackUrl("https://callbacks.example/api/Notify");
        // Fixed at "6" whatever tipoCobranca holds. This is the same code the boleto builder sends
        // for non-boleto types.
        payment.setPaymentMethod("6");
        payment.setReference(objeto.getIdentificador());

        // With no client the company is the payer. Its cidade and estado must be non-null.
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
            address.setStreet("Rua");
            address.setZipCode(EMPRESA.getCep());
            customer.setAddress(address);

            payment.setCustomer(customer);
        } else {
            // Client data fills the payer. The state is read through getCidade().getEstado(), so
            // the client's cidade must be set even though the city name comes from
            // getEnderecoCidade.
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

        Product product = new Product();
        product.setCode("1");

        // Unlike the boleto builder, a null vendaPix is allowed, and it leaves only the header
        // line. For identificadorCobranca "ABC" the text ends with "\nVENDA ID ABC".
        String mensagemVenda = "\nPIX PARA PAGAMENTO DE COMPRA REALIZADA\n" + (objeto.getVendaPix() != null ? "VENDA ID " + objeto.getVendaPix().getIdentificadorCobranca() : "");

        product.setDescription(mensagemVenda);

        // A single unit priced at the whole charge value keeps the request total equal to
        // objeto.getValor().
        product.setQuantity(1);
        product.setUnitPrice(objeto.getValor().floatValue());
        List<Product> products = new ArrayList<>();
        products.add(product);
        payment.setProducts(products);

        return payment;
    }

}
