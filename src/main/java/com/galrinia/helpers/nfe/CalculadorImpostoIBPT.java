/*
 * Turns an item's tax percentages, read from its NCM product record, into approximate tax amounts.
 * Each method multiplies one price by one rate and divides by 100. The sale methods use
 * precoVenda, the Devolucao variants use precoCusto, and every method is static and keeps no
 * state.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalItem;

import java.math.BigDecimal;
import java.math.MathContext;

public class CalculadorImpostoIBPT {

    /**
     * With no NCM record the rate stays zero, so the result is zero. A null rate inside a record
     * that is present makes add throw. Example: precoVenda 50 with nacionalFederal 13.45 gives 50
     * × 13.45 / 100 = 6.725.
     */
    public static BigDecimal calculaImpostoNacionalFederal(NotaFiscalItem item) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        if (item.getItem().getNcmProduto() != null) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getNacionalFederal());
        }
        // DECIMAL128 rounds to 34 significant digits. The result is not rounded to cents here.
        BigDecimal impostoTributado = item.getItem().getPrecoVenda()
                .multiply(totalImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Same as the sale version but priced on precoCusto. A returned item costing 30 at a rate of
     * 10 yields 3.
     */
    public static BigDecimal calculaImpostoNacionalFederalDevolucao(NotaFiscalItem item) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        if (item.getItem().getNcmProduto() != null) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getNacionalFederal());
        }
        BigDecimal impostoTributado = item.getItem().getPrecoCusto()
                .multiply(totalImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Applies the estadual rate to the sale price, with the same fallback to zero when there is no
     * NCM record.
     */
    public static BigDecimal calculaImpostoEstadual(NotaFiscalItem item) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        if (item.getItem().getNcmProduto() != null) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getEstadual());
        }
        BigDecimal impostoTributado = item.getItem().getPrecoVenda()
                .multiply(totalImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Applies the estadual rate to precoCusto, for returns.
     */
    public static BigDecimal calculaImpostoEstadualDevolucao(NotaFiscalItem item) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        if (item.getItem().getNcmProduto() != null) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getEstadual());
        }
        BigDecimal impostoTributado = item.getItem().getPrecoCusto()
                .multiply(totalImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Applies the municipal rate to the sale price, zero without an NCM record.
     */
    public static BigDecimal calculaImpostoMunicipal(NotaFiscalItem item) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        if (item.getItem().getNcmProduto() != null) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getMunicipal());
        }
        BigDecimal impostoTributado = item.getItem().getPrecoVenda()
                .multiply(totalImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

    /**
     * Applies the importadosFederal rate to the sale price, with the same fallback to zero.
     */
    public static BigDecimal calculaImpostoImportadosFederal(NotaFiscalItem item) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        if (item.getItem().getNcmProduto() != null) {
            totalImposto = totalImposto.add(item.getItem().getNcmProduto().getImportadosFederal());
        }
        BigDecimal impostoTributado = item.getItem().getPrecoVenda()
                .multiply(totalImposto)
                .divide(new BigDecimal("100.0"), MathContext.DECIMAL128);
        return impostoTributado;
    }

}
