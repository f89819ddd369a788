/*
 * Spreads one note-level amount (discount, surcharge or freight) over product lines in proportion
 * to each line's value, and writes each share back to NFe item or sale item records. Each public
 * entry point copies its records into NFeProdvDesDTO objects keyed by the item number as text,
 * passes them to ratear, then matches the DTOs back to the records by that key and stores the
 * shares cut to two places. ratear nets surcharge against discount, derives one percentage of the
 * total, applies it line by line and puts the rounding leftover on the last line of the sorted
 * list. The private helpers round and truncate by walking a number's text digit by digit.
 */
package com.galrinia.helpers.rateio.descontoacrescimo;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.nfe.v2.NFeDet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Classe com os métodos para realizar o rateio de descontos por item de produto.<br>
 */
public class NFeRateioDescOutro {


    /**
     * Rateio de Desconto de Produtos com Valor de NFE.<br>
     * @param registros
     * @param valor 
     */
    public static void descontoNFeDet(List<NFeDet> registros, BigDecimal valor) {
        // Each DTO takes vprod as its base value and 2 working decimal places.
        List<NFeProdvDesDTO> listaNFeProdvDes = new ArrayList<>();
        registros.forEach(item -> {
            listaNFeProdvDes.add(new NFeProdvDesDTO(String.valueOf(item.getNitem()), item.getVprod(), 2));
        });
        // The discount goes in the vDesc slot with a zero surcharge, so ratear stores every share
        // in the DTO's desconto field.
        ratear(listaNFeProdvDes, BigDecimal.ZERO, valor);
        listaNFeProdvDes.forEach(item -> {
            registros.stream()
                    .filter(r -> String.valueOf(r.getNitem()).equals(item.getReferencia()))
                    .forEach(r -> {
                        // A null share falls back to zero, and RoundingMode.DOWN cuts any extra
                        // digits instead of rounding them.
                        r.setVdesc(Optional.ofNullable(item.getDesconto()).orElse(BigDecimal.ZERO).setScale(2, RoundingMode.DOWN));
                    });
        });
    }


    /**
     * Rateador de Acréscimos p/ NFE.<br>
     * @param registros
     * @param valor 
     */
    public static void acrescimoNFeDet(List<NFeDet> registros, BigDecimal valor) {
        List<NFeProdvDesDTO> listaNFeProdvDes = new ArrayList<>();
        registros.forEach(item -> {
            listaNFeProdvDes.add(new NFeProdvDesDTO(String.valueOf(item.getNitem()), item.getVprod(), 2));
        });
        // The amount goes in the vDesc slot here too, so each share lands in the DTO's desconto
        // field and is copied from there into voutro below.
        ratear(listaNFeProdvDes, BigDecimal.ZERO, valor);
        listaNFeProdvDes.forEach(item -> {
            registros.stream()
                    .filter(r -> String.valueOf(r.getNitem()).equals(item.getReferencia()))
                    .forEach(r -> {
                        r.setVoutro(Optional.ofNullable(item.getDesconto()).orElse(BigDecimal.ZERO).setScale(2, RoundingMode.DOWN));
                    });
        });
    }


    /**
     * Rateia o Valor do Frete da NFe para cada Item de Produto.<br>
     * @param registros
     * @param valor 
     */
    public static void freteNFeDet(List<NFeDet> registros, BigDecimal valor) {
        List<NFeProdvDesDTO> listaNFeProdvDes = new ArrayList<>();
        registros.forEach(item -> {
            listaNFeProdvDes.add(new NFeProdvDesDTO(String.valueOf(item.getNitem()), item.getVprod(), 2));
        });
        // The freight takes the vDesc slot as well, and its shares are read back from desconto
        // into vfrete.
        ratear(listaNFeProdvDes, BigDecimal.ZERO, valor);
        listaNFeProdvDes.forEach(item -> {
            registros.stream()
                    .filter(r -> String.valueOf(r.getNitem()).equals(item.getReferencia()))
                    .forEach(r -> {
                        r.setVfrete(Optional.ofNullable(item.getDesconto()).orElse(BigDecimal.ZERO).setScale(2, RoundingMode.DOWN));
                    });
        });
    }


    /**
     * Rateador de Desconto e Acréscimo de Venda.<br>
     * @param registros
     * @param desconto
     * @param acrescimo 
     */
    public static void aplicar4Venda(List<VendaProduto> registros, BigDecimal desconto, BigDecimal acrescimo) {
        List<NFeProdvDesDTO> listaNFeProdvDes = new ArrayList<>();
        registros.forEach((item) -> {
            // calcularTotalItem runs before getValorTotal is read. The DTO keeps that value's own
            // scale, which ratear maps to 2 or 3 working places.
            item.calcularTotalItem();
            listaNFeProdvDes.add( new NFeProdvDesDTO(String.valueOf(item.getSequenciaCupom()),
                                                     item.getValorTotal(),
                                                     item.getValorTotal().scale()));
        });
        // Both amounts are passed, and ratear nets them so only the larger one, less the smaller,
        // is spread.
        ratear(listaNFeProdvDes, acrescimo, desconto);
        listaNFeProdvDes.forEach((item) -> {
            informarV(registros, item);
        });
    }

    /**
     * Copies both shares of one DTO to every sale item with the same sequenciaCupom. The side that
     * ratear left unset is null and is written as zero.
     */
    private static void informarV(List<VendaProduto> registros, NFeProdvDesDTO item) {
        registros.stream()
                 .filter(r -> String.valueOf(r.getSequenciaCupom()).equals(item.getReferencia()))
                 .forEach(r -> {
                     r.setValorDesconto(Optional.ofNullable(item.getDesconto()).orElse(BigDecimal.ZERO).setScale(2, RoundingMode.DOWN));
                     r.setValorAcrescimos(Optional.ofNullable(item.getAcrescimo()).orElse(BigDecimal.ZERO).setScale(2, RoundingMode.DOWN));
                 });
    }


    /**
     * Rateio - Modo de uso:<br>
     * 1) Rateio de Desconto:<br>
     * params: (valor_produto * qtdVenda) + taxas, BigDecimal.ZERO, Desconto)<br>
     * 2) Rateio de Acrescimo:<br>
     * params: (valor_produto * qtdVenda) + taxas, Acrescimo, BigDecimal.ZERO)<br>
     * @param ListaNFeProdvDes
     * @param vOutros
     * @param vDesc
     * @return  
     */
    public static List<NFeProdvDesDTO> ratear(List<NFeProdvDesDTO> ListaNFeProdvDes, BigDecimal vOutros, BigDecimal vDesc) {
        // The total is taken before sorting and netting. An empty list gives zero here, and the
        // later get(size - 1) then throws IndexOutOfBoundsException.
        BigDecimal valorTotal = ListaNFeProdvDes.stream()
                 .map(NFeProdvDesDTO::getValor)
                 .reduce(BigDecimal.ZERO, BigDecimal::add);
        // The sort order decides which line ends up last and so takes the rounding leftover.
        Collections.sort(ListaNFeProdvDes);
        // Netting example: surcharge 5.00 and discount 2.00 become surcharge 3.00 and discount 0.
        // Equal amounts take the else branch and leave both zero, so zero discounts are written.
        if (NFeRateioDescOutro.isMaior(vOutros, vDesc)) {
            vOutros = subtracao(vOutros, vDesc);
            vDesc = BigDecimal.ZERO;
        } else {
            vDesc = subtracao(vDesc, vOutros);
            vOutros = BigDecimal.ZERO;
        }
        // After netting at most one side is above zero, and that side is the amount to spread.
        BigDecimal totDescontoAcrescimo = NFeRateioDescOutro.isMaior(vDesc, BigDecimal.ZERO) ? vDesc : vOutros; // Total aplicado entre Desconto e Acrescimo
        // A zero total makes divisao catch the ArithmeticException and return 0.000000, so every
        // share comes out zero.
        BigDecimal dividendo = NFeRateioDescOutro.multiplicacao(totDescontoAcrescimo, new BigDecimal("100.00"), 3);
        BigDecimal porcentagem = NFeRateioDescOutro.divisao(dividendo, valorTotal, 6);
        // The spread below uses the full percentage. Example: discount 10.00 over three items of
        // 100.00 gives 1000.000 / 300.00 = 3.333333, so each item first gets 3.33.
        BigDecimal tot = BigDecimal.ZERO;
        for (NFeProdvDesDTO reg : ListaNFeProdvDes) {
            int casasDec1 = reg.getCasasDecimais();
            // Scales other than 2 or 3 count as 3. Lines at scale 3 work at 6 places, and lines at
            // scale 2 work at 2.
            if (casasDec1 != 2 && casasDec1 != 3) {casasDec1 = 3;}
            int casasDec2 = (casasDec1 == 3 ? 6 : casasDec1);
            BigDecimal valorRateado = NFeRateioDescOutro.multiplicacao(reg.getValor(),
                                                               NFeRateioDescOutro.divisao(porcentagem,
                                                                                  new BigDecimal("100.00"),
                                                                                  8),
                                                               casasDec2);
            // Whatever the working precision, each share ends at two places with HALF_DOWN.
            valorRateado = valorRateado.setScale(2, RoundingMode.HALF_DOWN);
            // The branch follows the side that survived netting. When both are zero the share goes
            // to desconto.
            if (NFeRateioDescOutro.isMaior(vOutros, BigDecimal.ZERO))
                reg.setAcrescimo(valorRateado);
            else
                reg.setDesconto(valorRateado);
            // tot adds up each line's value less its share, so after the loop it is the lines'
            // total after the shares.
            tot = NFeRateioDescOutro.adicao(tot, subtracao(reg.getValor(), valorRateado, casasDec2), casasDec1);
        }
        // Diferenca de arredondamento vai para o ultimo item
        BigDecimal restante = NFeRateioDescOutro.subtracao(tot, NFeRateioDescOutro.subtracao(valorTotal, totDescontoAcrescimo));
        NFeProdvDesDTO item = ListaNFeProdvDes.get(ListaNFeProdvDes.size()-1);
        if (NFeRateioDescOutro.isMaior(vOutros, BigDecimal.ZERO))
            item.setAcrescimo(NFeRateioDescOutro.adicao(item.getAcrescimo(), restante));
        else
            item.setDesconto(NFeRateioDescOutro.adicao(item.getDesconto(), restante));
        // The same list instance comes back, sorted and filled. The callers above ignore it and
        // read the DTOs they already hold.
        return ListaNFeProdvDes;
    }


    //<editor-fold defaultstate="collapsed" desc="Apoio">
    private static boolean isMaior(BigDecimal b1, BigDecimal b2) {
        // The comparison is strict, so equal values give false. compareTo ignores scale, so 1.0
        // and 1.00 count as equal.
        return b1.compareTo(b2) > 0;
    }


    private static int strToInt(String str) {
        try {
            // Any parse failure gives 0. arredonda parses the first dropped digit with this, so a
            // non-digit there never causes rounding up.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }


    private static boolean contains(String source, String procurar) {
        // An empty string on either side gives false.
        boolean result = false;
        if ((source.length() > 0) && (procurar.length() > 0))
            result = (source.contains(procurar));
        return result;
    }


    private static String stringChange(String source, String antigo, String novo) {
        StringBuilder result = new StringBuilder("");
        // Scans left to right, replacing each non-overlapping occurrence of antigo with novo and
        // copying other characters one at a time. Near the end the window is clipped to the string
        // length.
        for(int i = 0; i < source.length(); ) {
            int x = i + antigo.length();
            if (x > source.length())
                x = source.length();
            if (source.substring(i, x).equals(antigo)) {
                result.append(novo);
                i = i + antigo.length();
            } else {
                result.append(source.substring(i, i+1));
                i = i + 1;
            }
        }
        return result.toString();
    }


    private static BigDecimal trunca(BigDecimal valor, int casasDecimais) {
        // Works on the toString text of the value, so the digits it sees are that text's
        // characters.
        return new BigDecimal(trunca(valor.toString().trim(), casasDecimais));
    }

    /**
     * Keeps at most casasDecimais digits after the point without rounding, and pads with zeros
     * when fewer exist. For example, "3.4567" at 2 gives "3.45" and "3.4" gives "3.40". At 0
     * places it stops at the point.
     */
    private static String trunca(String valor, int casasDecimais) {
        StringBuilder result = new StringBuilder("");
        String oldVal = stringChange(valor.trim(), ".", ".");
        boolean aposDec = false;
        int decs = casasDecimais;
        String x = "";
        for (int i = 0; i < oldVal.length(); i++) {
            x = oldVal.substring(i, i+1);
            if (x.equalsIgnoreCase(".")) {
                if (! aposDec) {
                    if (casasDecimais == 0) {break;}
                    aposDec = true;
                    result.append(x);
                }
            } else {
                if (aposDec) {
                    result.append(x);
                    decs--;
                    if (decs <= 0) {break;}
                } else {
                    result.append(x);
                }
            }
        }
        // Input with no point gets a point and casasDecimais zeros, so "12" at 2 becomes "12.00".
        if (! contains(oldVal, ".")) {
            result.append(".").append(replicate("0", decs));
        }
        while (((decs--) > 0) && aposDec) {
            result.append("0");
        }
        return result.toString();
    }


        /**
         * Walks the digits like trunca but remembers the first dropped digit. When that digit is 5
         * or more, it adds one unit in the last kept place: "12.3456" at 2 becomes "12.34" plus
         * 0.01 = 12.35. Only that one digit decides, so "2.3449" at 2 gives 2.34.
         */
        private static String arredonda(String valor, int casasDecimais) {
            StringBuilder result = new StringBuilder("");
            String oldVal = stringChange(valor.trim(), ".", ".");
            boolean aposDec = false;
            int decs = casasDecimais;
            int ultDig = 0;
            String x = "";
            for (int i = 0; i < oldVal.length(); i++) {
                x = oldVal.substring(i, i+1);
                if (x.equalsIgnoreCase(".")) {
                    if (! aposDec) {
                        aposDec = true;
                        result.append(x);
                    }
                } else {
                    if (aposDec) {
                        result.append(x);
                        decs--;
                        if (decs <= 0) {
                            if (oldVal.length() > (i + 1))
                                ultDig = strToInt(oldVal.substring((i + 1), (i + 2)));
                            break;
                        }
                    } else {
                        result.append(x);
                    }
                }
            }
            if (! contains(oldVal, ".")) {
                result.append(".").append(replicate("0", decs));
            }
            // When padding was needed there is no dropped digit, so ultDig is reset and no
            // rounding happens.
            if (decs > 0) {
                ultDig = 0;
                while (((decs--) > 0) && aposDec) {
                    result.append("0");
                }
            }
            if (ultDig > 4) {
                // dig is one unit in the last kept place, built as text, for example 0.01 for 2
                // places. Every caller passes a positive place count here.
                BigDecimal dig = new BigDecimal("0." + replicate("0", casasDecimais - 1) + "1");
                BigDecimal vlr = new BigDecimal(result.toString()).add(dig);
                result.setLength(0);
                result.append(vlr.toString());
            }
            return result.toString();
        }

        private static BigDecimal arredonda(BigDecimal valor, int casasDecimais) {
            return new BigDecimal(arredonda(valor.toString().trim(), casasDecimais));
        }


        /**
         * A zero or negative count gives an empty string.
         */
        private static String replicate(String fill, int repeticoes) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < repeticoes; i++)
                result.append(fill);
            return result.toString();
        }



    /**
     * Positive casasDecimais rounds through arredonda, while zero or negative truncates at the
     * absolute value. For example, 10.00 × 100.00 at 3 places gives 1000.000.
     */
    private static BigDecimal multiplicacao(BigDecimal multiplicando, BigDecimal multiplicador, int casasDecimais) {
        // This preset zero at the requested scale survives only when the multiplication or
        // rounding throws.
        BigDecimal result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
        try {
            result = multiplicando.multiply(multiplicador);
            if (casasDecimais > 0)
                result = arredonda(result, casasDecimais);
            else
                result = trunca(result, casasDecimais * -1);
        } catch (Exception e) {
            result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
        }
        return result;
    }


    private static BigDecimal divisao(BigDecimal dividendo, BigDecimal divisor, int casasDecimais) {
        BigDecimal result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
        try {
            if (casasDecimais > 0) {
                // One extra digit is kept so that arredonda
                // can round on it.
                result = dividendo.divide(divisor, casasDecimais + 1, RoundingMode.HALF_EVEN);
                result = arredonda(result, casasDecimais);
            } else {
                // With zero or negative places, the result is truncated, not rounded.
                result = dividendo.divide(divisor, ((casasDecimais * -1) + 1), RoundingMode.HALF_EVEN);
                result = NFeRateioDescOutro.trunca(result, casasDecimais * -1);
            }
        } catch (Exception e) {
            result = new BigDecimal("0." + replicate("0", (casasDecimais >= 0 ? casasDecimais : casasDecimais * -1)));
        }
        return result;
    }


    private static BigDecimal adicao(BigDecimal parcela1, BigDecimal parcela2, int casasDecimais) {
        // The first addend is rebuilt from its text before adding. Positive places round the sum,
        // and zero or negative places truncate it.
        BigDecimal result = new BigDecimal(parcela1.toString());
        result = result.add(parcela2);
        if (casasDecimais > 0) {
            result = arredonda(result, casasDecimais);
        } else {
            result = trunca(result, casasDecimais * -1);
        }
        return result;
    }


    /**
     * The sum is unrounded, and its scale is the larger of the two addends' scales.
     */
    private static BigDecimal adicao(BigDecimal parcela1, BigDecimal parcela2) {
        BigDecimal result = new BigDecimal(parcela1.toString());
        result = result.add(parcela2);
        return result;
    }


    /**
     * Follows the same rounding rules as adicao: positive places round, and zero or negative
     * places truncate.
     */
    private static BigDecimal subtracao(BigDecimal minuendo, BigDecimal subtraendo, int casasDecimais) {
        BigDecimal result = new BigDecimal(minuendo.toString());
        result = result.subtract(subtraendo);
        if (casasDecimais > 0) {
            result = arredonda(result, casasDecimais);
        } else {
            result = trunca(result, casasDecimais * -1);
        }
        return result;
    }


    /**
     * The difference is unrounded, and ratear uses it both for netting and for the leftover
     * target.
     */
    private static BigDecimal subtracao(BigDecimal minuendo, BigDecimal subtraendo) {
        BigDecimal result = new BigDecimal(minuendo.toString());
        result = result.subtract(subtraendo);
        return result;
    }

    //</editor-fold>

}
