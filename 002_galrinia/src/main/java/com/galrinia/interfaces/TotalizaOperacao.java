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
     * A zero result here is passed straight to the next link's totaliza; that value comes back
     * without setScale, and the chain stops one step later. A zero-returning link therefore needs
     * a non-null proximo, and totaliza must never return null.
     */
    public BigDecimal total(EfetuaPagamento operacao){
      BigDecimal retorno = totaliza(operacao);
      if(retorno.compareTo(BigDecimal.ZERO) == 0)
      {
        return this.proximo.totaliza(operacao);
      }
      else
      {
        // Truncates to five decimals, never rounding up: 12.3456789 becomes 12.34567.
        return retorno.setScale(5, RoundingMode.DOWN);
      }    
    }
  
    protected abstract BigDecimal totaliza(EfetuaPagamento operacao);
}
