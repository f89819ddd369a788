/*
 * Builds one fixed-width text line for a scale item file from a Produto. Numeric fields pass
 * through numero, which fits them to their width with zeros. Description parts are padded with
 * spaces to 25 characters. The null flags print as 0.
 */
package com.galrinia.modelo;

import org.apache.commons.lang3.StringUtils;

import java.math.RoundingMode;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemToledoMGV {

    private Produto produto;

    /**
     * One line of ITENSMGV.TXT: department, sale type (0 weight, 1 unit), item code, price in
     * cents, days of validity, two 25-character description lines and the print flags.
     */
    public String montarItem() {
        StringBuilder linha = new StringBuilder();
        linha.append("01");
        linha.append(Boolean.TRUE.equals(produto.getEtiquetaBalancaPorUnidade()) ? "1" : "0");
        linha.append(numero(produto.getCodigo(), 6));
        // The price becomes cents: 12.345 moves to 1234.5, rounds HALF_UP to 1235, then pads to
        // 001235. A null price throws NullPointerException.
        linha.append(numero(produto.getPrecoVenda().movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString(), 6));
        // A null validity count is written as 000.
        linha.append(numero(String.valueOf(produto.getEtiquetaBalancaDiasValidade() == null ? 0 : produto.getEtiquetaBalancaDiasValidade()), 3));
        String descricao = StringUtils.defaultString(produto.getDescricao());
        linha.append(StringUtils.rightPad(StringUtils.left(descricao, 25), 25));
        // Characters 26 to 50 fill the second description part, so a description of 25 characters
        // or fewer leaves 25 spaces here.
        linha.append(StringUtils.rightPad(StringUtils.substring(descricao, 25, 50), 25));
        linha.append("000000").append("0000").append("000000");
        linha.append(Boolean.TRUE.equals(produto.getEtiquetaBalancaImprimirDataValidade()) ? "1" : "0");
        linha.append(Boolean.TRUE.equals(produto.getEtiquetaBalancaImprimirDataEmbalagem()) ? "1" : "0");
        linha.append("\r\n");
        return linha.toString();
    }

    private static String numero(String valor, int tamanho) {
        // Strips non-digits, keeps only the rightmost tamanho digits and left-pads with zeros:
        // "AB-1234567" at width 6 gives 234567, and "42" gives 000042.
        String digitos = StringUtils.defaultString(valor).replaceAll("\\D", "");
        return StringUtils.leftPad(StringUtils.right(digitos, tamanho), tamanho, "0");
    }
}
