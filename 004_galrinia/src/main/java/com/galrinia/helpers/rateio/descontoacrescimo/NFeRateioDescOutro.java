/*
 * Spreads one discount, or a discount and a surcharge netted against each other, across the items
 * of an invoice or a sale in proportion to each item's total. The public entry points copy each
 * item into an NFeProdvDesDTO keyed by its item number or coupon sequence as text, call ratear,
 * then write the computed shares back onto every item whose key matches. ratear sorts the DTO list
 * in place by value and applies a whole-number percentage to each item. It adds whatever is left
 * over to the last, largest item, so the shares sum to the requested amount. The arithmetic goes
 * through private helpers that round or truncate by editing the decimal string.
 */
package com.galrinia.helpers.rateio.descontoacrescimo;

import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Classe de rateio de desconto e acréscimo da Nota Fiscal e Vendas
 */
public class NFeRateioDescOutro
{
   /**
    * Only a discount is spread here: the surcharge argument to ratear is zero, so each DTO's
    * acrescimo stays zero and only desconto is copied back.
    */
   public static void aplicar(List<NotaFiscalItem> registros, BigDecimal valor)
   {
      List<NFeProdvDesDTO> itens = new ArrayList<>();
      registros.forEach(item -> {
         // The item's current scale is passed so ratear can choose 2 or 3 decimal places for this
         // item's share.
         itens.add(new NFeProdvDesDTO(String.valueOf(item.getNumeroItem()), item.getValorTotalProdutoNFe(), item.getValorTotalProdutoNFe().scale()));
      });
      ratear(itens, BigDecimal.ZERO, valor);
      itens.forEach(item -> {
         informarNFe(registros, item);
      });
   }

   private static void informarNFe(List<NotaFiscalItem> registros, NFeProdvDesDTO item)
   {
      // Every item whose number, as text, equals the DTO reference receives the share; with
      // duplicate numbers each of them gets the same full share.
      registros.stream()
               .filter(r -> String.valueOf(r.getNumeroItem()).equals(item.getReferencia()))
               .forEach(r -> {
                  r.setValorDesconto(item.getDesconto());
               });

   }

   public static void aplicar4Venda(List<VendaProduto> registros, BigDecimal desconto, BigDecimal acrescimo)
   {
      List<NFeProdvDesDTO> itens = new ArrayList<>();
      registros.forEach(item -> {
         // calcularTotalItem runs before getValorTotal is read, so the proportion is taken from
         // the total as this call leaves it.
         item.calcularTotalItem();
         itens.add(new NFeProdvDesDTO(String.valueOf(item.getSequenciaCupom()), item.getValorTotal(), item.getValorTotal().scale()));
      });
      // The surcharge goes in as vOutros and the discount as vDesc; ratear nets them, so at most
      // one of the two fields on each DTO ends up non-zero.
      ratear(itens, acrescimo, desconto);
      itens.forEach(item -> {
         informarV(registros, item);
      });
   }

   private static void informarV(List<VendaProduto> registros, NFeProdvDesDTO item)
   {
      registros.stream()
               .filter(r -> String.valueOf(r.getSequenciaCupom()).equals(item.getReferencia()))
               .forEach(r -> {
                  // Both fields are written, so any earlier discount or surcharge on the product
                  // is replaced, by zero where the net went the other way.
                  r.setValorDesconto(item.getDesconto());
                  r.setValorAcrescimos(item.getAcrescimo());
               });
   }

   /**
    * Mutates and returns the same list. Example: with items of 100.00 and 200.00 and a 10.00
    * discount, 1000.000 / 300.00 gives 3.333333 percent, truncated to 3. The shares are 3.00 and
    * 6.00, and the residual 1.00 goes to the 200.00 item, making 7.00. An empty list makes
    * registros.get(-1) throw IndexOutOfBoundsException.
    */
   public static List<NFeProdvDesDTO> ratear(List<NFeProdvDesDTO> registros, BigDecimal vOutros, BigDecimal vDesc)
   {
      // ***** SOMA O VALOR TOTAL ****
      BigDecimal valorTotal = registros.stream()
            .map(NFeProdvDesDTO::getValor)
            .reduce(BigDecimal.ZERO, BigDecimal::add);

      // ***** ORDENA LISTA *****
      Collections.sort(registros);

      // ***** CALCULA *****
      // 1. Identifica se a sobra é para desconto ou acrescimo
      // 2. Identifica valor total que esta sobrando
      // 3. Identifica o percentual que esta sobrando
      if (isMaior(vOutros, vDesc))
      {
         // When the surcharge exceeds the discount only the net surcharge remains; equal amounts
         // leave both at zero through the else branch.
         vOutros = subtracao(vOutros, vDesc);
         vDesc = BigDecimal.ZERO;
      }
      else
      {
         vDesc = subtracao(vDesc, vOutros);
         vOutros = BigDecimal.ZERO;
      }

      BigDecimal totDescontoAcrescimo = isMaior(vDesc, BigDecimal.ZERO) ? vDesc : vOutros;
      // The net amount times 100, divided by the list total, is the percentage; a zero total makes
      // divisao catch the division error and return zero.
      BigDecimal dividendo = multiplicacao(totDescontoAcrescimo, new BigDecimal("100.00"), 3);
      BigDecimal porcentagem = divisao(dividendo, valorTotal, 6);
      // Dividing by one with zero places takes the truncating branch of divisao, so 3.333333
      // becomes 3; the lost fraction of a percent is recovered later as the residual.
      BigDecimal porcentInt = divisao(porcentagem, BigDecimal.ONE, 0);

      BigDecimal tot = BigDecimal.ZERO;

      // ***** PROCESSAR *****
      for (NFeProdvDesDTO reg : registros)
      {
         int casasDec1 = reg.getCasasDecimais();
         
         // Scales other than 2 or 3, including 0 for whole-number values, are treated as 3.
         if (casasDec1 != 2 && casasDec1 != 3)
         {
            casasDec1 = 3;
         }
         
         // com 3 casas decimais o valor rateado usa 6 decimais
         int casasDec2 = (casasDec1 == 3 ? 6 : casasDec1);
         // The percentage becomes a factor at casasDec1 places (3 becomes 0.03), and the share is
         // rounded to casasDec2 places.
         BigDecimal valorRateado = multiplicacao(reg.getValor(), divisao(porcentInt, new BigDecimal("100.00"), casasDec1), casasDec2);

         if (isMaior(vOutros, BigDecimal.ZERO))
         {
            reg.setAcrescimo(valorRateado);
         }
         else
         {
            reg.setDesconto(valorRateado);
         }

         // Acha o total a ser subtraido do total que esta sobrando        
         tot = adicao(tot, subtracao(reg.getValor(), valorRateado, casasDec2), casasDec1);
      }
      
      // tot is what the items keep after their shares, and valorTotal minus the net amount is what
      // they should keep. The difference, 291.00 - 290.00 = 1.00 in the example, is still
      // unallocated.
      BigDecimal restante = subtracao(tot, subtracao(valorTotal, totDescontoAcrescimo));
      // Because the list was sorted ascending by valor, the residual lands on the largest item;
      // Collections.sort is stable, so among equal values the one that came last stays last.
      NFeProdvDesDTO item = registros.get(registros.size() - 1);
      if (isMaior(vOutros, BigDecimal.ZERO))
      {
         item.setAcrescimo(adicao(item.getAcrescimo(), restante));
      }
      else
      {
         item.setDesconto(adicao(item.getDesconto(), restante));
      }
      return registros;
   }

   //************************************************************************************
   // MÉTODOS PRIVADOS - MATEMATICA
   //************************************************************************************
   private static boolean isMaior(BigDecimal b1, BigDecimal b2)
   {
      return (b1.compareTo(b2) > 0);
   }

   private static int strToInt(String str)
   {
      try
      {
         // Any parse failure, including null, yields 0; arredonda relies on this when reading the
         // digit after the cut.
         return Integer.parseInt(str);
      }
      catch (Exception e)
      {
         return 0;
      }
   }

   private static boolean contains(String source, String procurar)
   {
      boolean result = false;
      // An empty source or search text yields false without calling String.contains.
      if (source.length() > 0 && procurar.length() > 0)
      {
         result = source.contains(procurar);
      }
      return result;
   }

   private static String stringChange(String source, String antigo, String novo)
   {
      StringBuilder result = new StringBuilder("");
      int x = 0;
      for (int i = 0; i < source.length();)
      {
         // x is clamped so the substring near the end of source does not run past its length.
         x = i + antigo.length();
         if (x > source.length())
         {
            x = source.length();
         }
         if (source.substring(i, x).equals(antigo))
         {
            result.append(novo);
            i += antigo.length();
         }
         else
         {
            result.append(source.substring(i, i + 1));
            i += 1;
         }
      }
      return result.toString();
   }

   private static BigDecimal trunca(BigDecimal valor, int casasDecimais)
   {
      return new BigDecimal(trunca(valor.toString().trim(), casasDecimais));
   }

   /**
    * Cuts the decimal string to casasDecimais places without rounding and pads with zeros: "12.3"
    * at 2 gives "12.30" and "12" gives "12.00". With 0 places, everything from the point on is
    * dropped.
    */
   private static String trunca(String valor, int casasDecimais)
   {
      StringBuilder result = new StringBuilder("");
      String oldVal = stringChange(valor.trim(), ".", ".");

      boolean aposDec = false;
      int decs = casasDecimais;
      String x = "";
      for (int i = 0; i < oldVal.length(); i++)
      {
         x = oldVal.substring(i, i + 1);

         if (x.equalsIgnoreCase("."))
         {
            if (aposDec == false)
            {
               if (casasDecimais == 0)
               {
                  break;
               }
               aposDec = true;
               result.append(x);
            }
         }
         else if (aposDec == true)
         {
            result.append(x);
            decs -= 1;
            if (decs <= 0)
            {
               break;
            }
         }
         else
         {
            result.append(x);
         }
      }
      if (contains(oldVal, ".") == false)
      {
         result.append(".").append(replicate("0", decs));
      }

      while (decs-- > 0 && aposDec == true)
      {
         result.append("0");
      }
      return result.toString();
   }

   /**
    * Rounds half up by looking only at the digit right after the last kept place: "1.2351" at 2
    * keeps "1.23", sees 5 and adds 0.01, giving 1.24.
    */
   private static String arredonda(String valor, int casasDecimais)
   {
      StringBuilder result = new StringBuilder("");
      String oldVal = stringChange(valor.trim(), ".", ".");

      boolean aposDec = false;
      int decs = casasDecimais;
      int ultDig = 0;
      String x = "";
      for (int i = 0; i < oldVal.length(); i++)
      {
         x = oldVal.substring(i, i + 1);
         if (x.equalsIgnoreCase("."))
         {
            if (aposDec == false)
            {
               aposDec = true;
               result.append(x);
            }
         }
         else if (aposDec == true)
         {
            result.append(x);
            decs -= 1;
            if (decs <= 0)
            {
               if (oldVal.length() > i + 1)
               {
                  ultDig = strToInt(oldVal.substring(i + 1, i + 2));
               }
               break;
            }
         }
         else
         {
            result.append(x);
         }
      }
      if (contains(oldVal, ".") == false)
      {
         result.append(".").append(replicate("0", decs));
      }
      // When the input had fewer places than asked there is nothing to round, so ultDig is reset
      // and the string is padded.
      if (decs > 0)
      {
         ultDig = 0;
         while (decs-- > 0 && aposDec == true)
         {
            result.append("0");
         }
      }
      if (ultDig > 4)
      {
         // dig is one unit in the last kept place, for example 0.01 for two places.
         BigDecimal dig = new BigDecimal("0." + replicate("0", casasDecimais - 1) + "1");
         BigDecimal vlr = new BigDecimal(result.toString()).add(dig);
         result.setLength(0);
         result.append(vlr.toString());
      }
      return result.toString();
   }

   private static BigDecimal arredonda(BigDecimal valor, int casasDecimais)
   {
      return new BigDecimal(arredonda(valor.toString().trim(), casasDecimais));
   }

   private static String replicate(String fill, int repeticoes)
   {
      StringBuilder result = new StringBuilder();
      for (int i = 0; i < repeticoes; i++)
      {
         result.append(fill);
      }
      return result.toString();
   }

   private static BigDecimal multiplicacao(BigDecimal multiplicando, BigDecimal multiplicador, int casasDecimais)
   {
      // This zero at the requested scale is what is returned if the multiplication or rounding
      // throws.
      BigDecimal result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
      try
      {
         result = multiplicando.multiply(multiplicador);
         // A positive count rounds; zero or a negative count truncates to its absolute value in
         // places.
         if (casasDecimais > 0)
         {
            result = arredonda(result, casasDecimais);
         }
         else
         {
            result = trunca(result, casasDecimais * -1);
         }
      }
      catch (Exception e)
      {
         result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
      }
      return result;
   }

   private static BigDecimal divisao(BigDecimal dividendo, BigDecimal divisor, int casasDecimais)
   {
      BigDecimal result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
      try
      {
         if (casasDecimais > 0)
         {
            // One extra place is computed with HALF_EVEN and then rounded by arredonda; the other
            // branch computes one extra place rounding down and then cuts it off.
            result = dividendo.divide(divisor, casasDecimais + 1, BigDecimal.ROUND_HALF_EVEN);
            result = arredonda(result, casasDecimais);
         }
         else
         {
            result = dividendo.divide(divisor, (casasDecimais * -1) + 1, BigDecimal.ROUND_DOWN);
            result = trunca(result, casasDecimais * -1);
         }
      }
      catch (Exception e)
      {
         result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
      }
      return result;
   }

   private static BigDecimal adicao(BigDecimal parcela1, BigDecimal parcela2, int casasDecimais)
   {
      BigDecimal result = new BigDecimal(parcela1.toString());
      result = result.add(parcela2);
      // The sum is rounded to casasDecimais places, or truncated when that count is zero or
      // negative.
      if (casasDecimais > 0)
      {
         result = arredonda(result, casasDecimais);
      }
      else
      {
         result = trunca(result, casasDecimais * -1);
      }
      return result;
   }

   private static BigDecimal adicao(BigDecimal parcela1, BigDecimal parcela2)
   {
      BigDecimal result = new BigDecimal(parcela1.toString());
      result = result.add(parcela2);
      return result;
   }

   private static BigDecimal subtracao(BigDecimal minuendo, BigDecimal subtraendo, int casasDecimais)
   {
      BigDecimal result = new BigDecimal(minuendo.toString());
      result = result.subtract(subtraendo);
      if (casasDecimais > 0)
      {
         result = arredonda(result, casasDecimais);
      }
      else
      {
         result = trunca(result, casasDecimais * -1);
      }
      return result;
   }

   private static BigDecimal subtracao(BigDecimal minuendo, BigDecimal subtraendo)
   {
      BigDecimal result = new BigDecimal(minuendo.toString());
      result = result.subtract(subtraendo);
      return result;
   }

}
