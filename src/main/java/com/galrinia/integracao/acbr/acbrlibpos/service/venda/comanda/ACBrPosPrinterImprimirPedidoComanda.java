/*
 * Builds and sends an order ticket for one sale item or a list of items, using only static
 * methods, and passes the finished string of ACBrLibPosComando codes and text to
 * ACBrLibPosPrint.imprimir. The single-item path starts with the company header from
 * ACBrPostPrinterCriarCab. The list path starts with montarCabecalho, which adds that same header
 * plus a Pedido no Caixa title and the company name. Both paths then write the item body and a
 * fixed footer that ends in CORTE_PARCIAL. The static LOGGER flag is set by each criar call and
 * read by imprimirELog, so every caller of the class shares it.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.venda.comanda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import static com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando.*;

public class ACBrPosPrinterImprimirPedidoComanda{


    /**
     * Holds the log flag of the most recent criar call; no instance owns it.
     */
    private static boolean LOGGER;

    public static void imprimir(VendaProduto objeto, boolean log) throws Exception {
        ACBrLibPosPrint.imprimir(criar(objeto,log));
    }
    public static void imprimir(VendaProduto objeto) throws Exception {
        imprimir(objeto,false);
    }

    /**
     * Always built without console echo. The list must be non-null and non-empty, because the Mesa
     * and Atendente lines read its first element.
     */
    public static void imprimir(List<VendaProduto> registros) throws Exception {
        ACBrLibPosPrint.imprimir(criar(registros,false));
    }

    /**
     * No Pedido no Caixa title on this path, because only the list path calls montarCabecalho.
     */
    private static String criar(VendaProduto objeto, boolean log) {
        LOGGER = log;
        StringBuilder builder = new StringBuilder();

        // Criação do cabeçalho
        ACBrPostPrinterCriarCab.criar(builder);

        // Montagem da impressão
        criarImpressao(builder, objeto);

        // Montagem do rodapé
        montarRodape(builder);

        return imprimirELog(builder.toString());
    }
    private static String criar(List<VendaProduto> objetos, boolean log) {

        LOGGER = log;
        StringBuilder builder = new StringBuilder();

        // Montagem do cabeçalho da impressão
        montarCabecalho(builder,FormPrincipal.EMPRESA);

        // Montagem da impressão
        criarImpressaoUnificada(builder, objetos);

        // Montagem do rodapé
        montarRodape(builder);

        return imprimirELog(builder.toString());
    }

    /**
     * Prints obj.getNomeFantasia() as given, without the fallback to razão social that the shared
     * header uses, so a null value appends the text null.
     */
    private static void montarCabecalho(StringBuilder builder, Empresa obj) {
        ACBrPostPrinterCriarCab.criar(builder);
        builder
                .append(PROXIMA_LINHA)
                .append(LIGA_EXPANDIDO)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append("Pedido no Caixa")
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(LINHA_SIMPLES)
                .append(LIGA_FONTE_TIPO_A)
                .append(LIGA_NEGRITO)
                .append(obj.getNomeFantasia())
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA)
        ;
    }

    /**
     * The observation is added after a space only when it is non-blank. The quantity uses
     * CampoUtil.D2, while the list variant uses D0. Mesa comes from objeto.getVenda() and
     * Atendente from objeto.getOperador(), so both must be non-null. The date is the clock time
     * when the text is built.
     */
    private static void criarImpressao(StringBuilder builder, VendaProduto objeto) {
        builder
                .append(LINHA_SIMPLES)
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append(objeto.getDescricao())
                .append(" ")
                .append(StringUtils.isNotBlank(objeto.getObservacao()) ? objeto.getObservacao() : "" )
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append("Quantidade ")
                .append(CampoUtil.D2(objeto.getQuantidade()) )
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append("Mesa " + objeto.getVenda().getMesa())
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append("Atendente "+objeto.getOperador().getUsername())
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append("Data "+DataUtil.asString(LocalDateTime.now()))
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
        ;
    }

    private static void criarImpressaoUnificada(StringBuilder builder, List<VendaProduto> lista) {
        // Each item repeats its description, observation and quantity. Mesa, Atendente and Data
        // are written once, after all the items.
        Optional.ofNullable(lista).orElse(Collections.emptyList()).forEach(objeto -> builder
                .append(LINHA_SIMPLES)
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append(objeto.getDescricao())
                .append(" ")
                .append(StringUtils.isNotBlank(objeto.getObservacao()) ? objeto.getObservacao() : "" )
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append("Quantidade")
                .append(" "+ CampoUtil.D0(objeto.getQuantidade()) )
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
        );
        builder
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append("Mesa " + lista.get(0).getVenda().getMesa())
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append("Atendente "+lista.get(0).getOperador().getUsername())
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append("Data "+DataUtil.asString(LocalDateTime.now()))
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA);
    }

    private static void montarRodape(StringBuilder builder) {
        // The same footer as the slip printer but without the configurable message: the centred
        // fixed line, a line break, then CORTE_PARCIAL.
        builder
                .append(LIGA_ALINHAMENTO_CENTRO);
        builder.append(PROXIMA_LINHA)
                .append("Exemplo Software");
        builder
                .append(PROXIMA_LINHA);
        builder
                .append(CORTE_PARCIAL);
    }

    /**
     * Returns the text unchanged, and also writes it to standard output when LOGGER is true.
     */
    private static String imprimirELog(String conteudo) {
        if(LOGGER){
            System.out.println(conteudo);
        }
        return conteudo;
    }

    /**
     * Pads or cuts the string to exactly tamanho characters, and null gives an empty string. For
     * ("Mesa", 6) the result is "Mesa  ", and for ("Atendente", 3) it is "Ate".
     */
    public static String manipula(String input, int tamanho) {
        return Optional.ofNullable(input)
                .map(s -> s.length() > tamanho ? s.substring(0, tamanho) : String.format("%-" + tamanho + "s", s))
                .orElse("");
    }
}
