package com.galrinia.helpers.rateio.descontoacrescimo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Nota Fiscal item, para ser usado no rateio de descontos e acréscimos em 
 * Nota Fiscal e Vendas
 * 
 */
@Data
public class NFeProdvDesDTO implements Comparable<NFeProdvDesDTO>
{
  /**
   * Item carried through ratear. Acrescimo and desconto start at zero, so only the side that
   * ratear sets becomes non-zero.
   */
  private String referencia;
  private BigDecimal valor;
  private Integer casasDecimais;
  private BigDecimal acrescimo = BigDecimal.ZERO;
  private BigDecimal desconto  = BigDecimal.ZERO;

    public NFeProdvDesDTO(String referencia, BigDecimal valor, int casasDecimais)
    {
        this.referencia    = referencia;
        this.valor         = valor;
        this.casasDecimais = casasDecimais;
    }

    @Override
    public int compareTo(NFeProdvDesDTO o)
    {                
      // Orders by valor ascending, which lets ratear put the largest item last.
      return valor.compareTo(o.valor);    
    }

    public NFeProdvDesDTO()
    {
       
    }

}
