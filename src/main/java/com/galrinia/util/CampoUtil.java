package com.galrinia.util;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import javax.swing.JComponent;
import javax.swing.JTextField;
import com.github.lgooddatepicker.components.DatePicker;

/**
 * Conversions between the text of the form fields and the numbers of the model.
 * <p>
 * Screen text is written the Brazilian way, "1.234,56": a dot groups thousands and a comma
 * separates the decimals. Text read back may come in that form or with a dot as the decimal
 * separator ("1234.56", as the NF-e XML and the database write it): when the text holds a comma,
 * its dots are thousands separators; when it holds none, a dot is the decimal point. "R$", "%"
 * and spaces are ignored. The DF and converte parsers throw NumberFormatException for empty or
 * unreadable text; the retornaBigDecimalFormatado family gives zero instead. The NFe methods
 * write a dot as decimal separator and no grouping, as the XML layout requires.
 */
public class CampoUtil {

    private static final Locale PT_BR = new Locale("pt", "BR");
    private static final Color COR_FOCO = new Color(204, 229, 255);
    private static final Color COR_SEM_FOCO = new Color(255, 255, 204);

    private CampoUtil() {
    }

    // ---------------------------------------------------------------- reading text

    private static String limpar(String valor) {
        String texto = valor.replace("R$", "").replace("%", "").replace("\u00a0", "").replace(" ", "").trim();
        if (texto.contains(",")) {
            texto = texto.replace(".", "").replace(",", ".");
        }
        return texto;
    }

    private static BigDecimal ler(String valor) {
        if (valor == null) {
            throw new NumberFormatException("valor nulo");
        }
        String texto = limpar(valor);
        if (texto.isEmpty()) {
            throw new NumberFormatException("valor vazio");
        }
        return new BigDecimal(texto);
    }

    private static BigDecimal lerOuZero(String valor) {
        try {
            return ler(valor);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** An absent value (an optional tag of an NF-e) stays absent. */
    public static BigDecimal DF2(String valor) {
        return valor == null ? null : ler(valor).setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal DF2(JTextField campo) {
        return DF2(campo.getText());
    }

    /** Same reading as DF2. */
    public static BigDecimal rDF2(String valor) {
        return DF2(valor);
    }

    public static BigDecimal DF2HD(String valor) {
        return ler(valor).setScale(2, RoundingMode.HALF_DOWN);
    }

    public static BigDecimal DF2HD(JTextField campo) {
        return DF2HD(campo.getText());
    }

    public static BigDecimal DF3(String valor) {
        return ler(valor).setScale(3, RoundingMode.HALF_UP);
    }

    public static BigDecimal DF3(JTextField campo) {
        return DF3(campo.getText());
    }

    public static BigDecimal DF4(String valor) {
        return ler(valor).setScale(4, RoundingMode.HALF_UP);
    }

    public static BigDecimal DF4(JTextField campo) {
        return DF4(campo.getText());
    }

    /** Two places, the digits past them cut off rather than rounded; a text that holds no number (a table's "null" cell) reads as zero. */
    public static BigDecimal DF2Extado(String valor) {
        return lerOuZero(valor).setScale(2, RoundingMode.DOWN);
    }

    /** The screen text of a value read by DF2Extado(String), its places past two cut off. */
    public static String DF2Extado(BigDecimal valor) {
        return formatar(valor, 2, RoundingMode.DOWN);
    }

    public static BigDecimal DF2Exato(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.DOWN);
    }

    public static BigDecimal DF3Extado(String valor) {
        return ler(valor).setScale(3, RoundingMode.DOWN);
    }

    /** A value kept as text in the model, read with all its places. */
    public static BigDecimal DFParametro(String valor) {
        return ler(valor);
    }

    public static BigDecimal campoTributacaoDTO(String valor) {
        return ler(valor).setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal retornaBigDecimalFormatado(String valor) {
        return lerOuZero(valor);
    }

    public static BigDecimal retornaBigDecimalFormatado(JTextField campo) {
        return retornaBigDecimalFormatado(campo.getText());
    }

    public static BigDecimal retornaBigDecimalFormatado2Casas(String valor) {
        return lerOuZero(valor).setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal retornaBigDecimalFormatado2Casas(JTextField campo) {
        return retornaBigDecimalFormatado2Casas(campo.getText());
    }

    public static BigDecimal retornaBigDecimalFormatado3Casas(String valor) {
        return lerOuZero(valor).setScale(3, RoundingMode.HALF_UP);
    }

    public static BigDecimal retornaBigDecimalFormatado3Casas(JTextField campo) {
        return retornaBigDecimalFormatado3Casas(campo.getText());
    }

    public static BigDecimal retornaBigDecimalFormatado3CasasUP(String valor) {
        return lerOuZero(valor).setScale(3, RoundingMode.UP);
    }

    public static BigDecimal retornaBigDecimalFormatado4Casas(String valor) {
        return lerOuZero(valor).setScale(4, RoundingMode.HALF_UP);
    }

    /** Like retornaBigDecimalFormatado, but unreadable text gives one, as a quantity does. */
    public static BigDecimal retornaBigDecimalFormatadoOne(String valor) {
        try {
            return ler(valor);
        } catch (NumberFormatException e) {
            return BigDecimal.ONE;
        }
    }

    /** Reads a value written in the NF-e layout; a null or empty tag gives zero. */
    public static BigDecimal retornaBigDecimalNFe(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return ler(valor);
    }

    /** A value written for the NF-e XML, two places; null is written as zero. */
    public static String retornaBigDecimalNFe(BigDecimal valor) {
        return nfe(valor == null ? BigDecimal.ZERO : valor, 2, RoundingMode.HALF_UP);
    }

    public static String retornaBigDecimalNFeUP(BigDecimal valor) {
        return nfe(valor == null ? BigDecimal.ZERO : valor, 2, RoundingMode.UP);
    }

    public static int converteInt(String valor) {
        return Integer.parseInt(valor.trim());
    }

    public static int converteInt(JTextField campo) {
        return converteInt(campo.getText());
    }

    /** A text that is no number (a name typed in a search that matches "id = :codigo or nome like") reads as 0, which no record has. */
    public static Long converteLong(String valor) {
        try {
            return Long.parseLong(valor.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static Long converteLong(JTextField campo) {
        return converteLong(campo.getText());
    }

    public static Double string4Double(String valor) {
        return ler(valor).doubleValue();
    }

    public static Float string4Float(String valor) {
        return ler(valor).floatValue();
    }

    public static double converteParaDouble(JTextField campo) {
        return ler(campo.getText()).doubleValue();
    }

    public static float converteParaFloat(JTextField campo) {
        return ler(campo.getText()).floatValue();
    }

    public static boolean valorMaiorQueZero(JTextField campo) {
        return lerOuZero(campo.getText()).compareTo(BigDecimal.ZERO) > 0;
    }

    // ---------------------------------------------------------------- writing text

    /** An absent value (a nullable amount of the settings) shows as a blank field. */
    private static String formatar(BigDecimal valor, int casas, RoundingMode arredondamento) {
        if (valor == null) {
            return "";
        }
        StringBuilder padrao = new StringBuilder("#,##0");
        if (casas > 0) {
            padrao.append('.');
            for (int i = 0; i < casas; i++) {
                padrao.append('0');
            }
        }
        DecimalFormat formato = new DecimalFormat(padrao.toString(), new DecimalFormatSymbols(PT_BR));
        formato.setRoundingMode(arredondamento);
        return formato.format(valor.setScale(casas, arredondamento));
    }

    private static String nfe(BigDecimal valor, int casas, RoundingMode arredondamento) {
        return valor.setScale(casas, arredondamento).toPlainString();
    }

    public static String converteBigDecimal2String(BigDecimal valor) {
        return formatar(valor, 2, RoundingMode.HALF_UP);
    }

    public static String converteBigDecimal2StringHALF_DOWN(BigDecimal valor) {
        return formatar(valor, 2, RoundingMode.HALF_DOWN);
    }

    public static String converteBigDecimal2StringExato(BigDecimal valor) {
        return formatar(valor, 2, RoundingMode.DOWN);
    }

    public static String converteBigDecimal3String(BigDecimal valor) {
        return formatar(valor, 3, RoundingMode.HALF_UP);
    }

    /** Two places and no thousands grouping, "1234,50", as typed in a field. */
    public static String converteBigDecimal2StringOriginal(BigDecimal valor) {
        return nfe(valor, 2, RoundingMode.HALF_UP).replace(".", ",");
    }

    /** Three places and no thousands grouping, "1234,500", as typed in a field. */
    public static String converteBigDecimal3StringOriginal(BigDecimal valor) {
        return nfe(valor, 3, RoundingMode.HALF_UP).replace(".", ",");
    }

    /** Four places and no thousands grouping, "1234,5000". */
    public static String converteBigDecimal4String(BigDecimal valor) {
        return nfe(valor, 4, RoundingMode.HALF_UP).replace(".", ",");
    }

    public static String converteBigDecimal2StringMoedaReal(BigDecimal valor) {
        return "R$ " + converteBigDecimal2String(valor);
    }

    public static String converteBigDecimal3StringMoedaReal(BigDecimal valor) {
        return "R$ " + converteBigDecimal3String(valor);
    }

    /** Comma as decimal separator and no grouping, as the bank slip fields take it. */
    public static String converteBigDecimal2StringBoleto(BigDecimal valor) {
        return nfe(valor, 2, RoundingMode.HALF_UP).replace(".", ",");
    }

    /** Dot as decimal separator and two places, as the PIX amount is sent. */
    public static String converteBigDecimal2StringPixSicredi(BigDecimal valor) {
        return nfe(valor, 2, RoundingMode.HALF_UP);
    }

    public static String D0(BigDecimal valor) {
        return formatar(valor, 0, RoundingMode.HALF_UP);
    }

    public static String D2(BigDecimal valor) {
        return formatar(valor, 2, RoundingMode.HALF_UP);
    }

    public static String D4(BigDecimal valor) {
        return formatar(valor, 4, RoundingMode.HALF_UP);
    }

    public static String D0NFe(BigDecimal valor) {
        return nfe(valor, 0, RoundingMode.HALF_UP);
    }

    public static String D2NFe(BigDecimal valor) {
        return nfe(valor, 2, RoundingMode.HALF_UP);
    }

    public static String D2NFeUP(BigDecimal valor) {
        return nfe(valor, 2, RoundingMode.UP);
    }

    public static String D2NFeHALF_DOWN(BigDecimal valor) {
        return nfe(valor, 2, RoundingMode.HALF_DOWN);
    }

    public static String DF2NFe(BigDecimal valor) {
        return D2NFe(valor);
    }

    public static String D3NFe(BigDecimal valor) {
        return nfe(valor, 3, RoundingMode.HALF_UP);
    }

    public static String D4NFe(BigDecimal valor) {
        return nfe(valor, 4, RoundingMode.HALF_UP);
    }

    public static String D10NFe(BigDecimal valor) {
        return nfe(valor, 10, RoundingMode.HALF_UP);
    }

    /** Percentages of the fuel group of the NF-e, written with four places. */
    public static String NFe(BigDecimal valor) {
        return nfe(valor, 4, RoundingMode.HALF_UP);
    }

    public static String moedaJuno(BigDecimal valor) {
        return nfe(valor, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal moedaJunoBigDecimal(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.HALF_UP);
    }

    public static String double4Real(double valor) {
        return converteBigDecimal2String(BigDecimal.valueOf(valor));
    }

    public static String double4Real(Double valor) {
        return double4Real(valor.doubleValue());
    }

    public static String float4String(Float valor) {
        return converteBigDecimal2String(new BigDecimal(valor.toString()));
    }

    public static String converteDoubleString(double valor) {
        return double4Real(valor);
    }

    public static String converterParaString(Integer valor) {
        return valor == null ? "" : valor.toString();
    }

    public static String converterParaString(int valor) {
        return String.valueOf(valor);
    }

    public static String converterParaString(Long valor) {
        return valor == null ? "" : valor.toString();
    }

    public static String converterParaString(BigInteger valor) {
        return valor == null ? "" : valor.toString();
    }

    public static String integerToString(Integer valor) {
        return converterParaString(valor);
    }

    public static String integerToString(int valor) {
        return String.valueOf(valor);
    }

    public static String int2String(int valor) {
        return String.valueOf(valor);
    }

    public static String int2String(Integer valor) {
        return converterParaString(valor);
    }

    public static Long intToLong(Integer valor) {
        return valor == null ? null : valor.longValue();
    }

    // ---------------------------------------------------------------- rounding

    public static BigDecimal duasCasas(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.HALF_UP);
    }

    /** Two places, the digits past them cut off rather than rounded. */
    public static BigDecimal duasCasasExata(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.DOWN);
    }

    public static BigDecimal toScale2(BigDecimal valor) {
        return duasCasas(valor);
    }

    // ---------------------------------------------------------------- focus colours

    public static void ganhaFoco(JComponent campo) {
        campo.setBackground(COR_FOCO);
    }

    public static void perdeFoco(JComponent campo) {
        campo.setBackground(COR_SEM_FOCO);
    }

    public static void ganhaFoco(DatePicker campo) {
        ganhaFoco(campo.getComponentDateTextField());
    }

    public static void perdeFoco(DatePicker campo) {
        perdeFoco(campo.getComponentDateTextField());
    }
}
