/*
 * Works out late interest on a receivable and stores the results on the account. The days overdue
 * come from verificarDiasVencido. The interest is derived from the payment form's late-fee rate,
 * interval and grace days.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class CalcularJuros {

  public static void calcular(ContaReceber conta) {

    int intervaloDeDias = conta.getTipoPagamento().getIntervaloDias();
    long diasAtrasada = verificarDiasVencido(conta);
    BigDecimal taxa = conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso();
    BigDecimal valor = conta.getValor();
    
    // The rate acts as a factor, so interest is valor × taxa − valor; with valor 100.00 and taxa
    // 1.02 that is 2.00.
    BigDecimal jurosTaxa = (valor.multiply(taxa).subtract(valor));
    BigDecimal jurosMes = (valor.multiply(taxa).subtract(valor));    
    // The interest is spread over the interval to two places, so 2.00 over 30 days gives 0.07; the
    // result is zero without positive interest or interval.
    BigDecimal jurosdia = (jurosMes.compareTo(BigDecimal.ZERO) == 1 && intervaloDeDias > 0) ? jurosMes.divide(new BigDecimal(intervaloDeDias),
        2,
        RoundingMode.HALF_DOWN) : BigDecimal.ZERO;
    int carencia = conta.getTipoPagamento().getFormaPagamento().getCarencia();  

    conta.setDiasAtraso(diasAtrasada);
    if (diasAtrasada > 0) {
      conta.setEstado(EEstadoConta.VENCIDA);
      // Up to carencia days late the account is VENCIDA but carries no interest.
      if (diasAtrasada > carencia) {
        BigDecimal juros = BigDecimal.ZERO;
        
        if (conta.getTipoPagamento().getFormaPagamento().getJurosAoDia() ) {
          // Daily mode multiplies the rate amount by the days late, for example 2.00 × 10 days =
          // 20.00.
          juros = jurosTaxa.multiply(new BigDecimal(diasAtrasada));
          jurosdia = jurosTaxa;
          jurosMes = jurosdia.multiply(new BigDecimal("30"));
        } else {
          // Calculando juros sob o mês.
          if (diasAtrasada > 0 && intervaloDeDias > 0) {
            // Monthly mode counts intervals late to two places: 45 days on a 30-day interval is
            // 1.50, so the interest is 2.00 × 1.50 = 3.00.
            BigDecimal meses = new BigDecimal(diasAtrasada).divide(new BigDecimal(intervaloDeDias),
                2,
                RoundingMode.HALF_DOWN);
            juros = jurosMes.multiply(meses);          
          } 
        }

        conta.setValorJuros(juros);
        conta.setValorAtualizado(valor.add(juros));
      } else {//dentro da carência = valor principal
        conta.setValorJuros(BigDecimal.ZERO);
        conta.setValor(valor);
      }
    } else {
      conta.setValorJuros(BigDecimal.ZERO);
      conta.setValor(valor);
    }
    conta.setValorJurosPorDia(jurosdia);
    conta.setValorJurosPorMes(jurosMes);
  }

  /**
   * Cancelled, settled and partially settled accounts count zero days late. A missing due date is
   * set to today, which also gives zero, as do future dates.
   */
  private static long verificarDiasVencido(ContaReceber conta) {
    if (conta.getEstado().equals(EEstadoConta.CANCELADA) ||
        conta.getEstado().equals(EEstadoConta.QUITADA) ||
        conta.getEstado().equals(EEstadoConta.QUITADA_PARCIAL)) {
      return 0;
    }

    if (conta.getDataVencimento() == null) {
      conta.setDataVencimento(LocalDate.now());
    }

    long diferencaEmDias = ChronoUnit.DAYS.between(conta.getDataVencimento(), LocalDate.now());

    if (diferencaEmDias > 0) {
      return diferencaEmDias;
    }

    return 0;
  }
}
