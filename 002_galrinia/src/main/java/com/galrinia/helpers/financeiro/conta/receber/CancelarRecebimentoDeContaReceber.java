package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.CaixaContaReceberContaReceberRepository;
import com.galrinia.repositorio.CaixaContaReceberRepository;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reverts the receipt of a conta a receber and removes its share from the caixa record that
 * received it.
 */
public class CancelarRecebimentoDeContaReceber {

    private static ContaReceberController controller = new ContaReceberController();
    private static CaixaContaReceberContaReceberRepository repository = new CaixaContaReceberContaReceberRepository();
    private static CaixaContaReceberRepository caixaContaReceberRepository = new CaixaContaReceberRepository();

    private static BigDecimal valorCaixaConta;

    /**
     * The conta returns to PENDENTE with no receipt date and zero received. Its valor becomes the
     * sum of its caixa links' valor, or zero when it has no links.
     */
    public static void cancelar(ContaReceber registro) {
        List<CaixaContaReceberContaReceber> contasRecebidasNoCaixa = repository.findAllByContaReceber(registro);
        valorCaixaConta = BigDecimal.ZERO;
        //remover os valores recebidos da conta a receber atual
        registro.setEstado(EEstadoConta.PENDENTE);
        registro.setDataRecebimento(null);
        registro.setValorRecebido(BigDecimal.ZERO);
        //somar os valores recebidos no caixa e salvar como valor da conta a receber
        BigDecimal valorRecebido = contasRecebidasNoCaixa.stream()
                .map(CaixaContaReceberContaReceber::valor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        registro.setValor(valorRecebido);
        controller.alterar(registro);

        //remover o valor recebido da conta a receber do total do caixa
        if (!contasRecebidasNoCaixa.isEmpty()) {
            //usa o caixa de cada recebimento para o respectivo recebimento
            contasRecebidasNoCaixa.forEach(recebimento -> {
                final CaixaContaReceber caixaConta = recebimento.getCaixaContaReceber();
                valorCaixaConta = caixaConta.getValor();
                // Each link's received valor is subtracted from its caixa total and the link is
                // deleted. For example, a caixa of 300 with one link of 120 drops to
                // 180.
                valorCaixaConta = valorCaixaConta.subtract(recebimento.getContaReceber().getValorRecebido());
                repository.excluir(recebimento);
                caixaConta.setValor(valorCaixaConta);
                List<CaixaContaReceberContaReceber> contasRestantes = repository.findAllByCaixaContaReceber(caixaConta);
                // A caixa left with no links is deleted instead of saved.
                if (contasRestantes.isEmpty()) {
                    caixaContaReceberRepository.excluir(caixaConta);
                } else {
                    caixaContaReceberRepository.salvar(caixaConta);
                }
            });
        }
    }
}
