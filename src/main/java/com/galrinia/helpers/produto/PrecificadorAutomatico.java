/*
 * Computes a sale price from a cost. It multiplies the cost by a markup factor and passes the
 * result to ProcessadorDePrecos.processar, which adjusts the cents. The factor is built as the
 * text "1." followed by the percentage and parsed by CampoUtil.retornaBigDecimalFormatadoOne.
 */
package com.galrinia.helpers.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.math.MathContext;

public class PrecificadorAutomatico {

    public static BigDecimal precificar(BigDecimal custo) {
        System.out.println(String.valueOf(custo));
        System.out.println(String.valueOf(CampoUtil.retornaBigDecimalFormatadoOne("1." + FormPrincipal.EMPRESA_CONFIGURACAO.getTaxaPrecificacaoProduto())));
        // A configured rate of 30 yields the text "1.30". DECIMAL128 keeps up to 34 significant
        // digits in the product before the cents are adjusted.
        BigDecimal venda = custo.multiply(CampoUtil.retornaBigDecimalFormatadoOne("1." + FormPrincipal.EMPRESA_CONFIGURACAO.getTaxaPrecificacaoProduto()), MathContext.DECIMAL128);
        // When automatic pricing is turned off in the company configuration, processar returns
        // venda unchanged, so the result is just cost times factor.
        BigDecimal precoVenda = ProcessadorDePrecos.processar(venda);
        System.out.println(precoVenda.toString());
        return precoVenda;
    }

    /**
     * Same steps as precificar, but the percentage comes from the caller instead of the company
     * configuration.
     */
    public static BigDecimal precificarInformandoPorcentagem(BigDecimal custo, BigDecimal porcentagem) {
        System.out.println(String.valueOf(custo));
        System.out.println(String.valueOf(CampoUtil.retornaBigDecimalFormatadoOne("1." + porcentagem)));
        BigDecimal venda = custo.multiply(CampoUtil.retornaBigDecimalFormatadoOne("1." + porcentagem), MathContext.DECIMAL128);
        BigDecimal precoVenda = ProcessadorDePrecos.processar(venda);
        System.out.println(precoVenda.toString());
        return precoVenda;
    }
}
