package com.galrinia.util.balanca;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import com.galrinia.modelo.Produto;

/**
 * One product line of the Filizola load file CADTXT.TXT, fixed width and ended by CR LF: the code
 * in 6 digits, P for a product sold by weight or U by the unit, the description in 22
 * characters, the price in cents in 7 digits and the days of validity in 3 digits.
 */
public class ItemFilizola {

    private final Produto produto;

    public ItemFilizola(Produto produto) {
        this.produto = produto;
    }

    public String montarItem() {
        StringBuilder sb = new StringBuilder();
        sb.append(zeros(somenteDigitos(produto.getCodigo()), 6));
        boolean porUnidade = Boolean.TRUE.equals(produto.getEtiquetaBalancaPorUnidade()) || !Boolean.TRUE.equals(produto.getProdutoPesavel());
        sb.append(porUnidade ? 'U' : 'P');
        sb.append(espacos(descricao(produto.getDescricao()), 22));
        BigDecimal preco = produto.getPrecoVenda() == null ? BigDecimal.ZERO : produto.getPrecoVenda();
        sb.append(zeros(preco.setScale(2, RoundingMode.HALF_UP).movePointRight(2).toBigInteger().toString(), 7));
        Integer validade = produto.getEtiquetaBalancaDiasValidade();
        sb.append(zeros(String.valueOf(validade == null ? 0 : validade), 3));
        sb.append("\r\n");
        return sb.toString();
    }

    private static String somenteDigitos(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }

    private static String descricao(String texto) {
        if (texto == null) {
            return "";
        }
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase();
    }

    /** Right-aligned in zeros, keeping the last digits when longer. */
    private static String zeros(String texto, int tamanho) {
        if (texto.length() > tamanho) {
            return texto.substring(texto.length() - tamanho);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = texto.length(); i < tamanho; i++) {
            sb.append('0');
        }
        return sb.append(texto).toString();
    }

    /** Left-aligned in spaces, cut when longer. */
    private static String espacos(String texto, int tamanho) {
        if (texto.length() > tamanho) {
            return texto.substring(0, tamanho);
        }
        StringBuilder sb = new StringBuilder(texto);
        while (sb.length() < tamanho) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
