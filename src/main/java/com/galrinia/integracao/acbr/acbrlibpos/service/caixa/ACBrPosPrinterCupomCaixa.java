/*
 * Builds the cash-register closing receipt as one text string of printer command tokens and sends
 * it to ACBrLibPosPrint for printing. Both public imprimir methods go through criarCupom, which
 * passes a single StringBuilder through every section in a fixed order: the shared header, the
 * title, the dates and operators, the movement by payment method with supplies and withdrawals,
 * the closing totals, and the footer. Every label goes through manipula, so values line up in
 * columns. The text is taken from the CaixaFechamentoCupom record, except the printing operator,
 * which comes from FormPrincipal.USUARIO_AUTENTICADO.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.modelo.CaixaFechamentoCupom;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.stream.Collectors;

import static com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando.*;
import static com.galrinia.util.CampoUtil.converteBigDecimal2StringMoedaReal;

public class ACBrPosPrinterCupomCaixa {

    /**
     * Because this field is static, each call to criarCupom overwrites it, and the value is shared
     * by every caller.
     */
    private static boolean LOGGER;

    /**
     * Calls the two-argument builder with log set to false, so the receipt text is not echoed to
     * standard output.
     */
    public static void imprimir(CaixaFechamentoCupom registro) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(registro));
    }

    /**
     * When log is true, the finished receipt text is also printed to standard output before it is
     * sent to the printer.
     */
    public static void imprimir(CaixaFechamentoCupom registro, boolean log) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(registro, log));
    }

    private static String criarCupom(CaixaFechamentoCupom registro) {
        return criarCupom(registro, false);
    }

    /**
     * Each step appends to the same builder, so their order is the order on paper.
     * ACBrPostPrinterCriarCab.criar writes first, ahead of the closing title.
     */
    private static String criarCupom(CaixaFechamentoCupom registro, boolean log) {
        LOGGER = log;
        var builder = new StringBuilder();
        ACBrPostPrinterCriarCab.criar(builder);
        montarCabecalho(registro.caixaAberto(), builder);
        montarDadosDaCaixaFechamentoCupom(builder, registro);
        montarMovimento(builder, registro);
        montarTotal(builder, registro);
        montarRodape(builder);
        String conteudo = builder.toString();
        if (log) System.out.println(conteudo);
        return conteudo;
    }

    /**
     * Monta o cabecalho.
     */
    private static void montarCabecalho(boolean aberto, StringBuilder builder) {
        // ZERAR comes first so earlier printer modes do not carry over into the expanded, centered
        // title.
        builder.append(ZERAR)
                .append(PROXIMA_LINHA)
                .append(LIGA_EXPANDIDO)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append("Fechamento de Caixa");

        // The extra "Previa" line appears only while the register is still open, which marks the
        // receipt as a preview rather than a final closing.
        if (aberto) {
            builder.append(PROXIMA_LINHA);
            builder.append(aberto ? "Previa" : "");
        }

        // Expanded mode is turned off after the status line, and alignment goes back to left, so
        // the following data block prints at normal width.
        builder.append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append((aberto ? "Caixa Aberto" : "Caixa Fechado"))
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(LINHA_SIMPLES)
                .append(LIGA_ALINHAMENTO_ESQUERDA);
    }

    /**
     * Labels are padded to 20 characters and followed by four spaces, so every value starts at
     * column 25. For example, "Dt. abertura" (12 characters) gets 8 trailing spaces before the
     * separator.
     */
    private static void montarDadosDaCaixaFechamentoCupom(StringBuilder builder, CaixaFechamentoCupom registro) {
        builder
                .append(LIGA_FONTE_TIPO_A)
                .append(manipula("Dt. abertura", 20))
                .append("    ")
                .append(DateUtils.format(registro.getDataAbertura(), "dd/MM/yyyy HH:mm"))
                .append(PROXIMA_LINHA);

        // A closing date is printed only for a closed register, because an open one has no closing
        // time to show.
        if (!registro.caixaAberto()) {
            builder
                    .append(LIGA_FONTE_TIPO_A)
                    .append(manipula("Dt. fechamento", 20))
                    .append("    ")
                    .append(DateUtils.format(registro.getDataFechamento(), "dd/MM/yyyy HH:mm"))
                    .append(PROXIMA_LINHA);
        }

        // "Operador impressao " already has a trailing space, but padding to 20 gives it the same
        // width as the other labels. The printing operator is the logged-in user, which can differ
        // from the operator who opened the register.
        builder.append(LIGA_FONTE_TIPO_A).append(manipula("Caixa Nº", 20)).append("    ").append(registro.getCodigo()).append(PROXIMA_LINHA)
                .append(LIGA_FONTE_TIPO_A).append(manipula("Operador abertura", 20)).append("    ").append(registro.getUsuario()).append(PROXIMA_LINHA)
                .append(LIGA_FONTE_TIPO_A).append(manipula("Operador impressao ", 20)).append("    ").append(FormPrincipal.USUARIO_AUTENTICADO.getUsername()).append(PROXIMA_LINHA)
                .append(LINHA_SIMPLES);
    }

    /**
     * Monta o movimento da caixa.
     */
    private static void montarMovimento(StringBuilder builder, CaixaFechamentoCupom registro) {
        builder.append(LIGA_FONTE_TIPO_A);
        builder.append(LIGA_NEGRITO);
        builder.append("Movimento do Caixa");
        builder.append(DESLIGA_NEGRITO);
        builder.append(PROXIMA_LINHA);
        builder.append(PROXIMA_LINHA);
        builder.append(FONTE_NORMAL);
        builder.append(LIGA_NEGRITO);
        // This section uses 25-character labels, unlike the 20 in the header block, so its values
        // start at column 30.
        builder.append(manipula("Total em Caixa", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorTotal()));
        builder.append(PROXIMA_LINHA);
        builder.append(PROXIMA_LINHA);
        builder.append(DESLIGA_NEGRITO);
        builder.append(FONTE_NORMAL);
        builder.append(LINHA_SIMPLES);
        builder.append(FONTE_NORMAL);
        builder.append(LIGA_NEGRITO);
        builder.append("Vendas");
        builder.append(DESLIGA_NEGRITO);
        builder.append(PROXIMA_LINHA);

        builder.append(LIGA_NEGRITO);
        // The heading columns are 29 and 10 characters wide. Each item row is 25 characters of
        // label plus four spaces, which is also 29, so the values sit under "Total".
        builder.append(manipula("Tip Pagamento", 29));
        builder.append(manipula("Total", 10));
        builder.append(DESLIGA_NEGRITO);
        builder.append(PROXIMA_LINHA);
        // One row is written per payment method, in this fixed order, whatever the value is.
        montarItem(builder, "Dinheiro", registro.getValorVendasAvista());
        montarItem(builder, "Pix", registro.getValorVendasPix());
        montarItem(builder, "Cartao de Credito", registro.getValorVendasCartaoCredito());
        montarItem(builder, "Cartao de Debito", registro.getValorVendasCartaoDebito());
        montarItem(builder, "Crediario", registro.getValorVendasAprazo());
        montarItem(builder, "Boleto", registro.getValorVendasBoleto());
        montarItem(builder, "Transferencia", registro.getValorVendasTransferencia());
        montarItem(builder, "Cheque", registro.getValorVendasCheque());
        montarItem(builder, "Outros", registro.getValorVendasOutros());
        builder.append(PROXIMA_LINHA);

        builder.append(LIGA_FONTE_TIPO_A);
        builder.append(LIGA_NEGRITO);
        builder.append("Suprimentos");
        builder.append(DESLIGA_NEGRITO);
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total de Suprimentos", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorSuprimentos()));
        builder.append(PROXIMA_LINHA);
        // After the supplies total, each entry gets its own description and value row. An empty
        // list leaves only the total line.
        registro.getSuprimentos().forEach(suprimento -> montarItemSuprimento(builder, suprimento));
        builder.append(PROXIMA_LINHA);

        builder.append(LIGA_FONTE_TIPO_A);
        builder.append(LIGA_NEGRITO);
        builder.append("Sangrias");
        builder.append(DESLIGA_NEGRITO);
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total de Sangrias", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorSangrias()));
        builder.append(PROXIMA_LINHA);
        // Each withdrawal is listed the same way as the supplies above.
        registro.getSangrias().forEach(sangria -> montarItemSagria(builder, sangria));
        builder.append(PROXIMA_LINHA);
    }

    /**
     * Shared row layout: normal font, a label truncated or padded to 25, four spaces, then the
     * value formatted as money.
     */
    private static void montarItem(StringBuilder builder, String descricao, BigDecimal valor) {
        builder.append(FONTE_NORMAL);
        builder.append(manipula(descricao, 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(valor));
        builder.append(PROXIMA_LINHA);
    }

    private static void montarItemSuprimento(StringBuilder builder, CaixaSuprimento objeto) {
        builder.append(FONTE_NORMAL);
        builder.append(manipula(objeto.getDescricao(), 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(objeto.getValor()));
        builder.append(PROXIMA_LINHA);
    }

    private static void montarItemSagria(StringBuilder builder, CaixaSangria objeto) {
        builder.append(FONTE_NORMAL);
        builder.append(manipula(objeto.getDescricao(), 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(objeto.getValor()));
        builder.append(PROXIMA_LINHA);
    }

    /**
     * Repeats the totals per payment type, followed by withdrawals, supplies and amounts received,
     * all using the same 25-column label layout.
     */
    private static void montarTotal(StringBuilder builder, CaixaFechamentoCupom registro) {
        builder.append(PROXIMA_LINHA);
        builder.append(LIGA_NEGRITO);
        builder.append("Fechamento");
        builder.append(DESLIGA_NEGRITO);
        builder.append(PROXIMA_LINHA);
        builder.append(FONTE_NORMAL);
        builder.append(FONTE_NORMAL);
        builder.append(manipula("Total de Vendas", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorVendas()));
        builder.append(PROXIMA_LINHA);
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Dinheiro", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorTotalDinheiro()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Pix", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorTotalPix()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Cartoes", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorVendasCartao()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Ted", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorTotalTransferencia()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Cheque", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorTotalCheque()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Boleto", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorVendasBoleto()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Crediario", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorVendasAprazo()));
        builder.append(PROXIMA_LINHA);
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Sangria", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorSangrias()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Suprimento", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorSuprimentos()));
        builder.append(PROXIMA_LINHA);
        builder.append(manipula("Total em Recebimento", 25));
        builder.append("    ");
        builder.append(converteBigDecimal2StringMoedaReal(registro.getValorContasRecebidas()));
        builder.append(PROXIMA_LINHA);
    }

    /**
     * Cut, beep and drawer-open are appended after the footer text, so the printer runs them only
     * once all content is printed.
     */
    private static void montarRodape(StringBuilder builder) {
        builder.append(LIGA_ALINHAMENTO_CENTRO);
        builder.append(PROXIMA_LINHA);
        builder.append("Exemplo Automacao Comercial");
        builder.append(PROXIMA_LINHA);
        builder.append(CORTE_PARCIAL);
        builder.append(EMITE_BEEP);
        builder.append(ABRE_GAVETA);
    }

    /**
     * Corta o texto ao tamanho informado ou completa com espacos a direita.
     */
    private static String manipula(String input, int tamanho) {
        // Longer input is cut to the width. For example, "Operador impressao " (19 characters) at
        // width 20 is padded, not cut. Passing null throws NullPointerException on length().
        if (input.length() > tamanho) {
            return input.substring(0, tamanho);
        }
        // "%-25s" left-justifies the text with trailing spaces, so "Pix" becomes "Pix" followed by
        // 22 spaces.
        return String.format("%-" + tamanho + "s", input);
    }

    /**
     * Capitalizes the first letter of each word in the given input String.
     *
     * @param input The input String to capitalize.
     * @return The input String with the first letter of each word capitalized.
     */
    private static String capitalizeWords(String input) {
        // Null or empty input is returned as it is, before any splitting.
        if (input == null || input.isEmpty()) {
            return input;
        }

        // The text is lowercased and split on runs of whitespace, then joined with single spaces,
        // so "JOAO  da silva" becomes "Joao Da Silva". Input with leading whitespace yields an
        // empty first word, on which substring(0, 1) throws.
        String[] words = input.toLowerCase().split("\\s+");

        return Arrays.stream(words)
                .map(word -> word.substring(0, 1).toUpperCase() + word.substring(1))
                .collect(Collectors.joining(" "));
    }
}
