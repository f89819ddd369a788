/*
 * Converts all of a client's points into credit. The points are divided by the configured points
 * per real, and a CreditoCliente for that amount is calculated and saved. The client's points are
 * then zeroed, the client is saved, and a message shows the amount.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.configuracoes.RetornaConfiguracaoPontoCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ConfiguracaoPontoCliente;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.CreditoClienteRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ResgatarPontoCliente {

    public void resgatar(Cliente cliente){
        RetornaConfiguracaoPontoCliente retornaConfiguracaoPontoCliente = new RetornaConfiguracaoPontoCliente();
        ConfiguracaoPontoCliente config = retornaConfiguracaoPontoCliente.configPonto();

        // For example, 250 points at 100 per real gives 2.50, and 1 point at 3 per real gives
        // 0.33. intValue drops any decimals from both numbers, and a configured value of zero
        // throws ArithmeticException.
        BigDecimal totalConversao = new BigDecimal(cliente.getPontos().intValue()).divide(new BigDecimal(config.getQuantidadePontosReal().intValue()),2, RoundingMode.HALF_DOWN);

        CreditoClienteRepository repository   = new CreditoClienteRepository();
        ClienteRepository     clienteRepository = new ClienteRepository();
        CreditoCliente                  credito = new CreditoCliente();
        credito.setCliente(cliente);
        credito.setValor(totalConversao);
        credito.setDescricao("RESGAGTE DE PONTOS DO CLIENTE, usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        credito.calcularCreditoCliente();
        repository.salvar(credito);
        // The full balance is redeemed, and the points are zeroed only after the credit has been
        // saved.
        cliente.setPontos(0);
        clienteRepository.salvar(cliente);
        MensagemUtil.mensagemGrande("Pontos resgatados com sucesso, os pontos gerou " + totalConversao.toString() + " reais.");


    }

}
