/*
 * Builds receipt strings in the tag language of ACBrLibPosComando and hands them to
 * ACBrLibPosPrint.imprimir. Each public entry point calls a criar method that fills one
 * StringBuilder in a fixed order: ACBrPostPrinterCriarCab.criar first, then a header with the
 * company trade name, the body for that receipt type, and montarRodape, which ends with a full
 * paper cut. The finished text passes through imprimirELog, which returns it unchanged and logs it
 * only when the static LOGGER flag is on. Printing errors surface as NegocioException from
 * ACBrLibPosPrint.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.posprint;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.dto.venda.CupomValeTroca;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ACBrPosPrinterImprimir {

    private static final Logger log = LoggerFactory.getLogger(ACBrPosPrinterImprimir.class);
    /**
     * Only this flag decides whether imprimirELog logs the receipt text; as a static boolean it
     * starts out false.
     */
    private static boolean LOGGER;

    public static void imprimirTEF(TefComprovante dto, boolean log) throws Exception {
        ACBrLibPosPrint.imprimir(criarTEF(dto, log));
    }

    public static void imprimirTEF(TefComprovante dto) throws Exception {
        ACBrLibPosPrint.imprimir(criarTEF(dto, false));
    }

    /**
     * Builds a TEF slip: the common prefix, the centered title and trade name, the transaction
     * content with a print time, then the footer and cut.
     */
    private static String criarTEF(TefComprovante dto, boolean log) {

        StringBuilder builder = new StringBuilder();
        ACBrPostPrinterCriarCab.criar(builder);

        montarCabecalho(builder, dto.getTitulo());

        criarImpressao(builder, dto);

        montarRodape(builder);

        return imprimirELog(builder.toString());
    }

    public static void imprimirValeTroca(CupomValeTroca dto) throws Exception {
        ACBrLibPosPrint.imprimir(criarValeTroca(dto, false));
    }

    /**
     * Same layout as criarTEF, but the body prints the exchange code both as a barcode and as
     * readable text.
     */
    private static String criarValeTroca(CupomValeTroca dto, boolean log) {

        StringBuilder builder = new StringBuilder();
        ACBrPostPrinterCriarCab.criar(builder);

        montarCabecalho(builder, dto.getTitulo());

        criarImpressao(builder, dto);

        montarRodape(builder);

        return imprimirELog(builder.toString());
    }

    public static void imprimirQrCode(String qrCode, BigDecimal valor, boolean log, boolean pago) throws Exception {
        ACBrLibPosPrint.imprimir(criarQrCode(qrCode, valor, log, pago));
    }

    public static void imprimirQrCode(String qrCode, BigDecimal valor, boolean pago) throws Exception {
        ACBrLibPosPrint.imprimir(criarQrCode(qrCode, valor, false, pago));
    }

    /**
     * Uses the header without a title, then the Pix QR code, then the amount, so the amount prints
     * below the code.
     */
    private static String criarQrCode(String qrCode, BigDecimal valor, boolean log, boolean pago) {

        StringBuilder builder = new StringBuilder();
        ACBrPostPrinterCriarCab.criar(builder);

        montarCabecalhoPadrao(builder);

        criarQrCode(builder, qrCode);

        criarValor(builder, valor, pago);

        montarRodape(builder);

        return imprimirELog(builder.toString());
    }

    /**
     * Starts with ZERAR and a line feed, then prints the title and the trade name, each on its own
     * centered line. Expanded mode is closed after each one, so only these two lines are wide.
     * Both pass through capitalizeWords, so "COMPROVANTE TEF" prints as "Comprovante Tef".
     */
    private static void montarCabecalho(StringBuilder builder, String titulo) {

        String nomeFantasia = FormPrincipal.EMPRESA.getNomeFantasia();

        builder.append(ACBrLibPosComando.ZERAR)

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(capitalizeWords(titulo))
                .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(capitalizeWords(nomeFantasia))
                .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)

                .append(ACBrLibPosComando.PROXIMA_LINHA)
        ;
    }

    /**
     * Variant with no title and no leading line feed: only the trade name in expanded, centered
     * text.
     */
    private static void montarCabecalhoPadrao(StringBuilder builder) {

        String nomeFantasia = FormPrincipal.EMPRESA.getNomeFantasia();

        builder.append(ACBrLibPosComando.ZERAR)
                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(capitalizeWords(nomeFantasia))
                .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)

                .append(ACBrLibPosComando.PROXIMA_LINHA)
        ;
    }

    /**
     * The code is printed twice: first as a Code128 barcode between its opening and closing tags,
     * then beneath it as centered double-height text inside a centered block.
     */
    private static void criarImpressao(StringBuilder builder, CupomValeTroca dto) {

        builder.append(ACBrLibPosComando.LINHA_SIMPLES)

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(dto.getConteudo())

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.COD_BARRAS_CODE128)
                .append(dto.getCodigo())
                .append(ACBrLibPosComando.COD_BARRAS_CODE128_FECHAR)

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.LIGA_ALTURA_DUPLA)
                .append(ACBrLibPosComando.BLOCO_ALINHADO_CENTRO)
                .append(dto.getCodigo())
                .append(ACBrLibPosComando.FECHA_BLOCO_ALINHADO_CENTRO)
                .append(ACBrLibPosComando.DESLIGA_ALTURA_DUPLA)


                .append(ACBrLibPosComando.PROXIMA_LINHA)
        ;
    }

    /**
     * Prints the separator, the centered content and a blank line, then an "Impresso :" stamp. The
     * stamp takes the clock time when the slip is built, not the time of the transaction.
     */
    private static void criarImpressao(StringBuilder builder, TefComprovante dto) {

        builder.append(ACBrLibPosComando.LINHA_SIMPLES)

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(dto.getConteudo())

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append("Impresso : ")
                .append(DataUtil.asString(LocalDateTime.now()))


                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.PROXIMA_LINHA)
        ;
    }

    private static void criarValor(StringBuilder builder, BigDecimal valor, boolean pago) {

        // A paid receipt frames the formatted amount between two banner lines inside one expanded
        // block; an unpaid one prints only the amount. Both branches start with a line feed and
        // FONTE_NORMAL, so the amount sits apart from the QR code above it.
        if (pago) {
            builder.append(ACBrLibPosComando.PROXIMA_LINHA)

                    .append(ACBrLibPosComando.FONTE_NORMAL)
                    .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                    .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                    .append("## PAGO COM SUCESSO ##")
                    .append(ACBrLibPosComando.PROXIMA_LINHA)
                    .append(CampoUtil.converteBigDecimal2StringMoedaReal(valor))
                    .append(ACBrLibPosComando.PROXIMA_LINHA)
                    .append("## PAGO COM SUCESSO ##")
                    .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)
                    .append(ACBrLibPosComando.PROXIMA_LINHA)
            ;
        } else {

            builder.append(ACBrLibPosComando.PROXIMA_LINHA)

                    .append(ACBrLibPosComando.FONTE_NORMAL)
                    .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                    .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                    .append(CampoUtil.converteBigDecimal2StringMoedaReal(valor))
                    .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)
                    .append(ACBrLibPosComando.PROXIMA_LINHA)
            ;
        }
    }

    /**
     * The QR code width of 5 is written before the qrcode tag so that it applies to this code. The
     * three trailing line feeds leave space before the amount that criarValor adds next.
     */
    private static void criarQrCode(StringBuilder builder, String qrCode) {
        builder.append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append("Pagamento Pix QrCode")
                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append("Impresso : ")
                .append(DataUtil.asString(LocalDateTime.now()))

                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.PROXIMA_LINHA)

                .append(ACBrLibPosComando.LARGURA_QRCODE)
                .append(5)
                .append(ACBrLibPosComando.FECHA_LARGURA_QRCODE)

                .append(ACBrLibPosComando.QRCODE)

                .append(qrCode)

                .append(ACBrLibPosComando.QRCODE_FECHA)

                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
        ;
    }

    /**
     * Every receipt ends here; CORTE_TOTAL must stay last so the paper is cut after the footer
     * text.
     */
    private static void montarRodape(StringBuilder builder) {

        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append("Acme Software");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.CORTE_TOTAL);

    }

    /**
     * Returns its input unchanged, so the criar methods can wrap their return expression in it.
     */
    private static String imprimirELog(String conteudo) {
        if (LOGGER) {
            log.info(conteudo);
        }
        return conteudo;
    }

    /**
     * Fixes a string to exactly tamanho characters: longer input is cut and shorter input is
     * padded with spaces on the right. For example ("abcdef", 3) gives "abc" and ("ab", 4) gives
     * "ab  ". Null gives an empty string whatever tamanho is.
     */
    public static String manipula(String input, int tamanho) {
        return Optional
                .ofNullable(input)
                .map(s -> s.length() > tamanho ? s.substring(0, tamanho) : String.format("%-" + tamanho + "s", s))
                .orElse("");
    }

    /**
     * Lowercases everything, then uppercases the first character of each whitespace-separated word
     * and rejoins the words with single spaces, so "MERCADO  da SILVA" becomes "Mercado Da Silva".
     * Null and empty input are returned as they are.
     */
    private static String capitalizeWords(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        // Leading whitespace gives an empty first word, which the map leaves empty, so "  loja"
        // becomes " Loja" with one leading space.
        String[] words = input.toLowerCase().split("\\s+");
        return Arrays.stream(words)
                .map(word -> word.isEmpty() ? word : word.substring(0, 1).toUpperCase() + word.substring(1))
                .collect(Collectors.joining(" "));
    }

}
