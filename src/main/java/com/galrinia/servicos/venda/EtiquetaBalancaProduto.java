/*
 * Reads the product code and the weight or price out of a scale label code string. The length of
 * the product code and whether labels carry a price are read once from the global configuration
 * when the class is initialized. That configuration must therefore be loaded before first use, and
 * later changes to it are not seen.
 */
package com.galrinia.servicos.venda;

import com.galrinia.formulario.FormPrincipal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EtiquetaBalancaProduto {
    private static final Logger log = LoggerFactory.getLogger(EtiquetaBalancaProduto.class);
    private static final boolean comPreco = Optional.ofNullable(FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()).orElse(Boolean.FALSE);
    private static final boolean seisDigitos = Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()).orElse(Boolean.FALSE);
    private static final boolean cincoDigitos = Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getBalanca_codigo_5_digitos()).orElse(Boolean.FALSE);

    /**
     * Takes characters inicio to fim-1 and passes them through int to drop leading zeros, so
     * "2001234" with 1 and 7 yields "1234". A slice that is not all digits throws
     * NumberFormatException.
     */
    private static String extrairCodigo(String codigo, int inicio, int fim) {
        log.info("Código Etiqueta : {}", codigo);
        log.info("Capturando o código de barras do produto pesável em {} digitos", fim - inicio);
        return String.valueOf(Integer.parseInt(codigo.substring(inicio, fim)));
    }

    public static String codigoSeisDigitos(String codigo) {
        return extrairCodigo(codigo, 1, 7);

    }

    public static String codigoCincoDigitos(String codigo) {
        return extrairCodigo(codigo, 1, 6);
    }

    public static String codigoQuatroDigitos(String codigo) {
        return extrairCodigo(codigo, 1, 5);
    }

    public static String getCodigo(String codigo) {
        // The six-digit setting wins over the five-digit one, and with neither set, four digits
        // are used.
        return seisDigitos ? codigoSeisDigitos(codigo) : cincoDigitos ? codigoCincoDigitos(codigo) : codigoQuatroDigitos(codigo);
    }

    /**
     * Truncates toward zero at the given scale. A malformed value is logged and yields zero
     * instead of throwing.
     */
    private static BigDecimal parseQuantidadeOuPreco(String valor, int divisor, int escala) {
        try {
            return new BigDecimal(valor).divide(BigDecimal.valueOf(divisor), escala, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            log.error("Erro ao parsear valor: {}", valor, e);
            return BigDecimal.ZERO;
        }
    }


    /**
     * Codes shorter than 12 characters throw StringIndexOutOfBoundsException. When labels carry a
     * price, the price is returned as the quantity. Otherwise characters 7 to 11 are read as
     * thousandths, so "01250" gives 1.250.
     */
    public static BigDecimal retornaQuantidade(String codigo) {
        if (comPreco) {
            return retornaPreco(codigo);
        }
        String quantidade = codigo.substring(7, 12);
        return parseQuantidadeOuPreco(quantidade, 1000, 3);
    }

    /**
     * For example, characters "01234" at 7 to 11 become "012.34" and then 12.34.
     */
    public static BigDecimal retornaPreco(String codigo) {
        String reais = codigo.substring(7, 10);   // dígitos de 7 a 9 (posições 8, 9 e 10)
        String centavos = codigo.substring(10, 12); // dígitos de 10 a 11 (posições 11 e 12)
        String preco = reais + "." + centavos;
        return parseQuantidadeOuPreco(preco, 1, 2);  // Neste caso, o preço é dividido por 1 e tem 2 casas decimais
    }
}
