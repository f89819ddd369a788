/*
 * Turns the payments of a sale into receivable accounts. Only payments whose payment type has
 * isGeraContaReceber set are used. For each one, GeradorDeParcelas splits the payment value into
 * as many installments as the type's getParcelas(). Each installment becomes a ContaReceber, which
 * is appended to venda.getContasReceber(). Due dates start from the sale's first boleto due date,
 * or from today when that date is null. Errors are caught per payment and logged, so accounts
 * already appended for that payment or for earlier ones stay in the list.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.util.GeradorDeParcelas;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParcelarPagamentoVenda {

    private static final Logger log = LoggerFactory.getLogger(ParcelarPagamentoVenda.class);

    public void geraFatura(Venda venda) {
        // Null entries are skipped, but the list itself and each payment's TipoPagamento must be
        // non-null.
        venda.getVendaPagamentoList().stream()
                .filter(vp -> vp != null && vp.getTipoPagamento().isGeraContaReceber())
                .forEach(vp -> {
                    try {
                        GeradorDeParcelas gerador = new GeradorDeParcelas();
                        BigDecimal valorConta = vp.getValor();
                        Integer contador = 1;
                        log.info("Gerando fatura para venda: {}", contador);

                        LocalDate dataPrim = venda.getDataPrimeiroVencimentoBoleto();
                        LocalDate dataInicial = dataPrim != null ? dataPrim : LocalDate.now();
                        // True only when dataPrim is later than today. A null dataPrim becomes
                        // today, and today is not before today, so the result is false.
                        boolean eAntesDeHj = LocalDate.now().isBefore(Optional.ofNullable(dataPrim).orElse(LocalDate.now()));

                        TipoPagamento tp = vp.getTipoPagamento();
                        // getParcelas() must be non-null. Its int value, as a BigDecimal, is the
                        // installment count passed to the generator together with the payment
                        // value.
                        for(BigDecimal valorDaParcela : gerador.parcelas(new BigDecimal(tp.getParcelas().intValue()), valorConta)) {
                            ContaReceber contaReceber = new ContaReceber();
                            contaReceber.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                            contaReceber.informarTipoPagamento(tp);
                            // The reference is the client code of the sale that owns the payment.
                            contaReceber.setReferencia(vp.getVenda().getClienteVenda().getCodigo());
                            contaReceber.criarFaturaParcelada(venda, "DUP. REF. COMPRA DIA. " + DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm:ss") + " "
                                    + contaReceber.getClienteContaReceber().getNome(), valorDaParcela, contador);
                            contaReceber.setTipoContaReceber(TipoContaReceber.LOJA);

                            // Example: dataPrim is ten days ahead and there are 3 installments.
                            // Installment 1 falls due on dataPrim. Installments 2 and 3 pass 1 and
                            // 2 to the calculation, based on dataPrim. When dataPrim is null,
                            // today or in the past, installments 1 to 3 pass 1, 2 and 3.
                            if(eAntesDeHj && contador == 1)
                            {
                                contaReceber.setDataVencimento(dataPrim);
                            }
                            else
                            {
                                int parcela = contador;
                                if(eAntesDeHj) parcela--;
                                contaReceber.calcularDataVencimentoParceladoPorVencimento(dataInicial, parcela);
                            }

                            venda.getContasReceber().add(contaReceber);
                            contador++;
                        }

                    } catch (Exception e) {
                        log.error("Erro ao gerar fatura", e);
                    }
                });
    }

}
