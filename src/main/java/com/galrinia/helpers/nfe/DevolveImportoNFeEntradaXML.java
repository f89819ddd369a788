/*
 * Static helper that takes one NF-e item detail and returns a tax amount as BigDecimal, starting
 * from zero and checking whether indTot is "1".
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import java.math.BigDecimal;

public class DevolveImportoNFeEntradaXML {
  public static BigDecimal devolveImposto(TNFe.InfNFe.Det det){
      BigDecimal imposto = BigDecimal.ZERO;
      if(det.getProd().getIndTot()!=null && det.getProd().getIndTot().equalsIgnoreCase("1")){
          TNFe.InfNFe.Det.Prod prod = det.getProd();
          TNFe.InfNFe.Det.Imposto imp= det.getImposto();
      }
      return imposto;
  }
}
