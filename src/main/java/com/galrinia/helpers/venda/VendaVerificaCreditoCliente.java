package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class VendaVerificaCreditoCliente {

    /**
     * Resets both flags and returns false when the client has overdue accounts or this sale's
     * credit goes past the limit. Both flags can end set. Only the overdue case shows a message
     * here.
     */
    public static boolean verificar(Venda venda) {
        venda.CLIENTE_LIMENTE_EXCEDIDO = false;
        venda.CLIENTE_CONTA_VENCIDA = false;
        ContaReceberRepository contaReceberRepository = new ContaReceberRepository();

        Boolean retorno = Boolean.TRUE;

        /*
            Validando dados do cliente
         */
        // verifica se o cliente possui conta vencida
        long quantidadeContas = contaReceberRepository.contasVencidasCliente(venda.getCliente()).longValue();
        if (quantidadeContas > 0) {
            MensagemUtil.mensagemGrande("Existe conta vencida");
            venda.CLIENTE_CONTA_VENCIDA = true;
            retorno = Boolean.FALSE;
        }

        //calculando valores
        BigDecimal totalContas = contaReceberRepository.somaContasPendenteDoCliente(venda.getCliente());

        //total pendente do cliente sem o credito desta venda
        BigDecimal totalContasSemVenda = contaReceberRepository.somaContasPendenteDoCliente(venda.getCliente());
        // Adds this sale's credit payments to the pending amount, e.g. 300 pending + 250 credit =
        // 550, which fails against a 500 limit.
        totalContas = totalContas.add(venda.somaPagamentoCredito());

        // verifca se o total compras excedeu o limite do cliente
        if ((totalContas.compareTo(venda.getCliente().getValorLimiteCredito())) > 0) {
            venda.CLIENTE_LIMENTE_EXCEDIDO = true;
            retorno = Boolean.FALSE;
        } // verifica se o valor informado como forma de pagto credito estoura o limite
        // do cliente
        else if ((venda.getCliente().getValorLimiteCredito().subtract(totalContasSemVenda)).compareTo(venda.somaPagamentoCredito()) < 0) {
            venda.CLIENTE_LIMENTE_EXCEDIDO = true;
            retorno = Boolean.FALSE;
        } else if (venda.valorMaiorQueLimte()) {
            venda.CLIENTE_LIMENTE_EXCEDIDO = true;
            retorno = Boolean.FALSE;
        }

        return retorno;
    }
}
