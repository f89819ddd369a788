package com.galrinia.interfaces;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
* Criamos uma classe chamada TotalizaOperacao que necessita de uma instancia de tipo totaliza.
* utilizando a técnica do Cadeia de Responsabilidades!
*/
public abstract class TotalizaOperacao {
    private TotalizaOperacao proximo;
  
    public TotalizaOperacao(TotalizaOperacao proximo) {
      this.proximo = proximo;
    }
    
    /**
     * A zero result here is passed to the next link's total, so the chain continues until a
     * non-zero value or the last link, whose zero result is returned with setScale.
     * totaliza must never return null.
     */
    public BigDecimal total(EfetuaPagamento operacao){
      BigDecimal retorno = totaliza(operacao);
      if(retorno.compareTo(BigDecimal.ZERO) == 0 && this.proximo != null)
      {
        return this.proximo.total(operacao);
      }
      else
      {
        // Truncates to five decimals, never rounding up: 12.3456789 becomes 12.34567.
        return retorno.setScale(5, RoundingMode.DOWN);
      }    
    }
  
    protected abstract BigDecimal totaliza(EfetuaPagamento operacao);
}
