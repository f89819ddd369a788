/*
 * Computes an approximate tax for a whole list of note items at once. Each method averages one NCM
 * rate across the items, sums their sale prices and applies the averaged percentage to that sum.
 * Quantities are not read, so each item contributes its precoVenda exactly once.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalItem;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

public class CalculadorImpostoIBPTLista {

    /**
     * Every item must have an NCM record, because there is no null check here. The list must not
     * be empty: a size of 0 makes the division throw ArithmeticException. Example: prices 100 and
     * 300 with rates 10 and 20 give an average of 15, and 400 × 15 / 100 = 60. Applying each
     * item's own rate would give 10 + 60 = 70.
     */
    public static BigDecimal calculaImpostoNacionalFederal(List<NotaFiscalItem> itens) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        BigDecimal mediaImposto = BigDecimal.ZERO;
        BigDecimal totalProdutos = BigDecimal.ZERO;
        for (NotaFiscalItem item : itens) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getNacionalFederal());
            totalProdutos = totalProdutos.add(item.getItem().getPrecoVenda());
        }
        // The average is unweighted, so a cheap item's rate counts as much as an expensive one's.
        mediaImposto = totalImposto.divide(new BigDecimal(itens.size()), MathContext.DECIMAL128);
        BigDecimal impostoTributado = totalProdutos
                .multiply(mediaImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Same averaging, using the estadual rate.
     */
    public static BigDecimal calculaImpostoEstadual(List<NotaFiscalItem> itens) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        BigDecimal mediaImposto = BigDecimal.ZERO;
        BigDecimal totalProdutos = BigDecimal.ZERO;
        for (NotaFiscalItem item : itens) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getEstadual());
            totalProdutos = totalProdutos.add(item.getItem().getPrecoVenda());
        }
        mediaImposto = totalImposto.divide(new BigDecimal(itens.size()), MathContext.DECIMAL128);
        BigDecimal impostoTributado = totalProdutos
                .multiply(mediaImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Same averaging, using the municipal rate.
     */
    public static BigDecimal calculaImpostoMunicipal(List<NotaFiscalItem> itens) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        BigDecimal mediaImposto = BigDecimal.ZERO;
        BigDecimal totalProdutos = BigDecimal.ZERO;
        for (NotaFiscalItem item : itens) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getMunicipal());
            totalProdutos = totalProdutos.add(item.getItem().getPrecoVenda());
        }
        mediaImposto = totalImposto.divide(new BigDecimal(itens.size()), MathContext.DECIMAL128);
        BigDecimal impostoTributado = totalProdutos
                .multiply(mediaImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Same averaging, using the importadosFederal rate.
     */
    public static BigDecimal calculaImpostoImportadosFederal(List<NotaFiscalItem> itens) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        BigDecimal mediaImposto = BigDecimal.ZERO;
        BigDecimal totalProdutos = BigDecimal.ZERO;
        for (NotaFiscalItem item : itens) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getImportadosFederal());
            totalProdutos = totalProdutos.add(item.getItem().getPrecoVenda());
        }
        mediaImposto = totalImposto.divide(new BigDecimal(itens.size()), MathContext.DECIMAL128);
        BigDecimal impostoTributado = totalProdutos
                .multiply(mediaImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

}
