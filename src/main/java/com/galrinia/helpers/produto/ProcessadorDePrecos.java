package com.galrinia.helpers.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

/**
 * Replaces the cents of a price with configured rounding values and keeps the whole-currency part.
 */
public class ProcessadorDePrecos {

    /**
     * Procedimento para processar o preço de venda da mercadoria
     *
     * @param valor Valor inicial que deseja processar um preço de venda
     * @return retorna o valor para compor o preço final, podendo ser venda.
     *
     */
    public static BigDecimal processar(BigDecimal valor) {
        // Se Não estiver ativo a precificação no sistema
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarPrecificacaoAutomatica() == false) {
            System.out.println("Precificação não está ativa no sistema!");
            // With automatic pricing off, the value is returned unchanged, with no rounding or
            // scaling.
            return valor;
        } else {
            // Vamos está definindo o valor final para atualização no preço
            BigDecimal valorProcessado = BigDecimal.ZERO;
            // Pegamos apenas a parte centavos
            BigDecimal centavos = validarValorEntrada(valor);
            System.out.println(valor.setScale(0, RoundingMode.DOWN).toString());
            System.out.println(centavos.toString());

            // Se seus centavos for igual a zero, ele executa essa rotina!
            if (centavos.compareTo(BigDecimal.ZERO) == 0) {
                // A whole value drops one unit and takes the high rounding cents. For example,
                // 13.00 becomes 12 plus "0." and that setting, which is 12.99 for a setting of 99.
                valorProcessado = valor.subtract(BigDecimal.ONE).setScale(0, RoundingMode.DOWN).add(new BigDecimal("0." + FormPrincipal.EMPRESA_CONFIGURACAO.getValorArredondamentoAltoPrecificacao()));
            } else {
                // valor inicial
                if (centavos.compareTo(CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValorInicialCompararPrecificacao())) >= 0
                        && centavos.compareTo(CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValor1Precificacao())) <= 0) {

                    // The bands are checked in order and their upper bounds are inclusive. Cents
                    // below the initial bound or above the third bound are kept as they are.
                    centavos = CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValorArredondamentoBaixoPrecificacao());

                } else if (centavos.compareTo(CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValor1Precificacao())) == 1
                        && centavos.compareTo(CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValor2Precificacao())) <= 0) {

                    centavos = CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValorArredondamentoBaixoPrecificacao());
                } else if (centavos.compareTo(CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValor2Precificacao())) == 1
                        && centavos.compareTo(CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValor3Precificacao())) <= 0) {

                    // Only the third band uses the high rounding value; the first two bands both
                    // use the low one.
                    centavos = CampoUtil.retornaBigDecimalFormatado2Casas(FormPrincipal.EMPRESA_CONFIGURACAO.getValorArredondamentoAltoPrecificacao());
                }
                // Preparar o número para compor o procedimento concatenando com o valor
                BigDecimal centavosTrabalhado = new BigDecimal("0." + StringUtils.leftPad(String.valueOf(centavos.intValue()), 2, "0"));
                // Vamos está gerando o valor final processado!
                valorProcessado = valor.setScale(0, RoundingMode.DOWN).add(centavosTrabalhado);
            }
            System.out.println(valorProcessado.setScale(2, RoundingMode.DOWN).toString());
            return valorProcessado;
        }
    }

    /**
     * Extrai a parte dos centavos (duas primeiras casas decimais) do valor.
     *
     * @param valor Valor do qual se deseja obter os centavos
     * @return os centavos como número inteiro de 0 a 99
     *
     */
    private static BigDecimal validarValorEntrada(BigDecimal valor) {
        // Pegamos apenas a parte centavos
        Integer digits = valor.movePointRight(2).toBigInteger().mod(new BigInteger("100")).intValue();
        // For example, 12.345 moves to 1234.5, truncates to 1234, and mod 100 gives 34.
        // BigInteger.mod never returns a negative value.
        BigDecimal centavos = new BigDecimal(StringUtils.leftPad(String.valueOf(digits), 2, "0"));
        return centavos;
    }
}
