/*
 * Checks whether the sale's client may buy on store credit, and sets two flags on the Venda so
 * callers can tell which rule failed. It first counts the client's overdue receivables through the
 * shared repository. It then compares the client's pending receivables plus the sale's credit
 * payments against the client's credit limit. Any failing check makes the result false, but every
 * check still runs.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaVerificaCreditoCliente {

    private static final Logger log = LoggerFactory.getLogger(VendaVerificaCreditoCliente.class);

    /**
     * One repository instance, created when the class loads and shared by every call.
     */
    private static ContaReceberRepository repository = new ContaReceberRepository();

    public static boolean verificar(Venda venda){
        log.info("Verificando crédito do cliente");
        // Both flags are reset first so that a result from an earlier check on the same Venda does
        // not linger.
        venda.CLIENTE_LIMENTE_EXCEDIDO = false;
        venda.CLIENTE_CONTA_VENCIDA = false;
        Boolean retorno = Boolean.TRUE;

        //verificar se há contas vencidas
        long quantidadeContas = repository.contasVencidasCliente(venda.getCliente());
        log.info("Quantidade de contas vencidas: {}", quantidadeContas);
        // An overdue account shows a message and marks the sale, but the limit checks below still
        // run.
        if(quantidadeContas > 0){
            MensagemUtil.mensagemGrande("Existe conta vencida");
            log.info("Existe conta vencida");
            venda.CLIENTE_CONTA_VENCIDA = true;
            retorno = Boolean.FALSE;
        }

        BigDecimal totalContas = repository.somaContasPendenteDoCliente(venda.getCliente());
        BigDecimal totalContasSemVenda = repository.somaContasPendenteDoCliente(venda.getCliente());
        log.info("Total de contas pendentes: {}", totalContas);
        log.info("Total de contas pendentes sem a venda: {}", totalContasSemVenda);
        // Example: limit 1000, pending 700 and credit payments 400 give 1100, which is above the
        // limit, so the first branch marks the limit as exceeded.
        totalContas = totalContas.add(venda.somaPagamentoCredito());

        if(totalContas.compareTo(venda.getCliente().getValorLimiteCredito()) > 0){
            venda.CLIENTE_LIMENTE_EXCEDIDO = true;
            retorno = Boolean.FALSE;
            log.info("Limite de crédito excedido");
        }else if(venda.getCliente().getValorLimiteCredito().subtract(totalContasSemVenda).compareTo(venda.somaPagamentoCredito()) < 0){
            venda.CLIENTE_LIMENTE_EXCEDIDO = true;
            retorno = Boolean.FALSE;
            log.info("Limite de crédito excedido");
        }else if(venda.valorMaiorQueLimte()){
            venda.CLIENTE_LIMENTE_EXCEDIDO = true;
            retorno = Boolean.FALSE;
            log.info("Limite de crédito excedido");
        }
        return retorno;
    }

}
