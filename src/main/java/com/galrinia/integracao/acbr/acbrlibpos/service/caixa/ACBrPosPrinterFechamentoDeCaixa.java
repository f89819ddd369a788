/*
 * Builds a cash-register closing receipt as one string that mixes printer commands from
 * ACBrLibPosComando with fixed-width text, then hands it to ACBrLibPosPrint.imprimir. criarCupom
 * calls the montar methods in a fixed order, and each one appends to the same StringBuilder, so
 * the order of calls is the order on paper: shared header, title, register data, movements,
 * closing totals, footer. When getCaixaAberto() is true, the title gains a PREVIA line and the
 * closing date is left out. manipula pads or cuts labels to fixed widths so that values line up in
 * columns. When log is true, the finished content is also written to standard output.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.caixa;

import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.CampoUtil;
import com.towel.time.DateUtils;

/**
 * Gerenciar impressão do Fechamento de Caixa
 */
public class ACBrPosPrinterFechamentoDeCaixa {

    /**
     * Overwritten with the log argument at the start of every criarCupom call.
     */
    private boolean LOGGER;

    /**
     * Never logs, because it delegates through the one-argument criarCupom, which passes false.
     */
    public void imprimir(CaixaTotalizadoSQLNativo registro) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(registro));
    }

    public void imprimir(CaixaTotalizadoSQLNativo registro, boolean log) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(registro, log));
    }

    private String criarCupom(CaixaTotalizadoSQLNativo registro) {
        return criarCupom(registro,false);
    }

    /**
     * Any exception from the getters propagates to the caller before anything is printed; for
     * example, a null pagamentos, suprimentos, sangrias or agrupados list throws
     * NullPointerException at its forEach.
     */
    private String criarCupom(CaixaTotalizadoSQLNativo registro, boolean log) {
        LOGGER = log;
        StringBuilder builder = new StringBuilder();

        // The shared header from ACBrPostPrinterCriarCab is appended first, ahead of the ZERAR
        // command that opens montarCabecalho.
        ACBrPostPrinterCriarCab.criar(builder);
        montarCabecalho(registro.getCaixaAberto(), builder);
        montarDadosDaCaixaTotalizadoSQLNativo(builder, registro);
        montarMovimento(builder, registro);
        montarTotal(builder, registro);
        montarRodape(builder);

        var conteudo = builder.toString();

        if (log)
            System.out.println(conteudo);

        return conteudo;
    }

    /**
     * Prints the title expanded and centred, then the open or closed status, and finally leaves
     * the printer in normal size and left alignment for the sections that follow.
     */
    private void montarCabecalho(boolean aberto, StringBuilder builder) {
        builder.append(ACBrLibPosComando.ZERAR)                 // reseta as configurações da impressora
               .append(ACBrLibPosComando.PROXIMA_LINHA)         // Pula Linha
               .append(ACBrLibPosComando.LIGA_EXPANDIDO)        // Ativa modo expandido da impressora
               .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
               .append("FECHAMENTO DE CAIXA ");
        // Only an open register gets this extra line reading PREVIA, placed under the title.
        if (aberto) {
               builder.append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(aberto ? "PREVIA" : "");
        }
               // Expanded mode is switched off only after the status line, so every title line
               // prints expanded; left alignment is restored for the data rows.
               builder.append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
               .append(aberto ? "CAIXA ABERTO" : "CAIXA FECHADO")
               .append(ACBrLibPosComando.DESLIGA_EXPANDIDO) // desativa modo expandido da impressora
               .append(ACBrLibPosComando.PROXIMA_LINHA)         // Pula Linha
               .append(ACBrLibPosComando.LINHA_SIMPLES)
               .append(ACBrLibPosComando.LIGA_ALINHAMENTO_ESQUERDA);
    }

    /**
     * Each row is a label padded to 20 characters plus four spaces, so the value starts at column
     * 25; for example, "CAIXA Nº" (8 chars) is followed by 12 pad spaces and then the 4 fixed
     * ones.
     */
    private void montarDadosDaCaixaTotalizadoSQLNativo(StringBuilder builder, CaixaTotalizadoSQLNativo registro) {
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_A)
               .append(manipula("DT. ABERTURA",20))
               .append("    ")
               .append(DateUtils.format(registro.getDataAbertura(), "dd/MM/yyyy HH:mm"))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        // The closing date row is written only for a closed register.
        if (! registro.getCaixaAberto()) {
            builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_A)
            .append(manipula("DT. FECHAMENTO",20))
            .append("    ")
            .append(DateUtils.format(registro.getDataFechamento(), "dd/MM/yyyy HH:mm"))
            .append(ACBrLibPosComando.PROXIMA_LINHA);
        }               
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_A)
               .append(manipula("CAIXA Nº",20))
               .append("    ")
               .append(registro.getId())
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.LIGA_FONTE_TIPO_A)
               .append(manipula("OPERADOR ABRIU",20))
               .append("    ")
               .append(registro.getUsuario())
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.LIGA_FONTE_TIPO_A)
               .append(manipula("OPERADOR IMPRESSÃO",20))
               .append("    ")
               .append(registro.getUsuarioImpressao())
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.LINHA_SIMPLES);
    }

    /**
     * Writes four blocks in order: payments under VENDAS, SUPRIMENTOS, SANGRIAS, and the grouped
     * MOVIMENTACAO rows. The register total comes first, in a 25-wide label.
     */
    private void montarMovimento(StringBuilder builder, CaixaTotalizadoSQLNativo registro) {
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_A);
        builder.append("MOVIMENTO DO CAIXA");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.FONTE_NORMAL)
               .append(manipula("TOTAL EM CAIXA", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotal()))
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.FONTE_NORMAL)
               .append(ACBrLibPosComando.LINHA_SIMPLES);

        builder.append(ACBrLibPosComando.FONTE_NORMAL);
        builder.append("VENDAS");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        // The headers are 29 and 10 characters wide, so TOTAL starts at column 30, the same column
        // where montarItem places values (25-char name plus 4 spaces).
        builder.append(manipula("TIP PAGAMENTO", 29));
        builder.append(manipula("TOTAL", 10));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        // Writes one row per payment in list order; an empty list leaves only the header line.
        registro.getPagamentos().forEach(item -> montarItem(builder, item));

        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_A);
        builder.append("SUPRIMENTOS");
        // The section total is printed before the individual entries, reusing the label-25 plus
        // 4-space layout.
        builder.append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(manipula("TOTAL DE SUPRIMENTOS", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalSuprimentos()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);


        registro.getSuprimentos().forEach(suprimento -> montarItemSuprimento(builder, suprimento));

        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_A);
        builder.append("SANGRIAS");

        builder.append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(manipula("TOTAL DE SANGRIAS", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalSangrias()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);


        // One row per withdrawal, formatted by montarItemSagria.
        registro.getSangrias().forEach(sangria -> montarItemSagria(builder, sangria));

        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.FONTE_NORMAL);

        builder.append("MOVIMENTACAO");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(manipula("DESCRICAO", 29));
        builder.append(manipula("TOTAL", 10));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        // Grouped entries reuse montarItem, so they get the same 25-plus-4 layout as the payment
        // rows under the same column header.
        registro.getAgrupados().forEach(prod -> montarItem(builder, prod));
    }

    /**
     * A name longer than 25 characters is cut; a 30-character name loses its last 5. The value is
     * formatted as Brazilian real currency by CampoUtil.
     */
    private void montarItem(StringBuilder builder, CaixaPagamentoValor objeto) {
        builder.append(ACBrLibPosComando.FONTE_NORMAL)
               .append(manipula(objeto.getNome(), 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(objeto.getValor()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * Same layout as montarItem, but it reads the suprimento description.
     */
    private void montarItemSuprimento(StringBuilder builder, CaixaSuprimento objeto) {
        builder.append(ACBrLibPosComando.FONTE_NORMAL)
               .append(manipula(objeto.getDescricao(), 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(objeto.getValor()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * Same layout as montarItem, but it reads the sangria description.
     */
    private void montarItemSagria(StringBuilder builder, CaixaSangria objeto) {
        builder.append(ACBrLibPosComando.FONTE_NORMAL)
               .append(manipula(objeto.getDescricao(), 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(objeto.getValor()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * Prints the closing summary, one total per payment type, each as a 25-wide label plus four
     * spaces and a currency value. The sangria and suprimento totals repeat the figures already
     * shown in montarMovimento.
     */
    private void montarTotal(StringBuilder builder, CaixaTotalizadoSQLNativo registro) {
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append("FECHAMENTO");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.FONTE_NORMAL);
        builder.append(ACBrLibPosComando.FONTE_NORMAL)
               .append(manipula("TOTAL DE VENDAS", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalVenda()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);


        builder.append(manipula("TOTAL DE DINHEIRO", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalVendaDinheiro()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(manipula("TOTAL DE PIX", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalVendaPix()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(manipula("TOTAL DE CARTOES", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalTotalCartao()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(manipula("TOTAL DE TED", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalVendaTransferencia()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(manipula("TOTAL DE CHEQUES", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalVendaCheque()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(manipula("TOTAL DE BOLETOS", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalVendaBoleto()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        // "TOTAL DE CRÉDIARIO" has 18 characters, so manipula adds 7 spaces to reach 25.
        builder.append(manipula("TOTAL DE CRÉDIARIO", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalVendaCreditoLoja()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);                      

        builder.append(manipula("TOTAL DE SANGRIAS", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalSangrias()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(manipula("TOTAL DE SUPRIMENTO", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalSuprimentos()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(manipula("TOTAL DE RECEBIMENTOS", 25))
               .append("    ")
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalRecebimentos()))
               .append(ACBrLibPosComando.PROXIMA_LINHA);               

    }

    /**
     * The commands go out in this order: centred footer text, partial cut, beep, then drawer
     * opening.
     */
    private void montarRodape(StringBuilder builder) {
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append("Empresa Exemplo");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.CORTE_PARCIAL);
        builder.append(ACBrLibPosComando.EMITE_BEEP);
        builder.append(ACBrLibPosComando.ABRE_GAVETA);
    }

    /**
     * Returns a string of exactly tamanho characters, cutting longer input or left-aligning
     * shorter input with trailing spaces; for example, manipula("TOTAL", 10) gives "TOTAL" plus 5
     * spaces. A null input throws NullPointerException at length().
     */
    public String manipula(String input, int tamanho) {
        if (input.length() > tamanho) {
            return input.substring(0, tamanho);
        }
        return String.format("%-" + tamanho + "s", input);
    }
}
