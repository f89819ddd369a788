/*
 * Builds and sends an order slip for one sale item or for a list of items, passing one string of
 * ACBrLibPosComando codes and text to ACBrLibPosPrint.imprimir. Each criar variant fills a new
 * StringBuilder in a fixed order: the company header from ACBrPostPrinterCriarCab, the FICHA DE
 * PEDIDO title, the item body, then the footer. The log flag passed to criar is stored in a field
 * and read later by imprimirELog, so it must be set before the text is finished.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.venda.comanda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import static com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando.*;

public class ACBrPosPrinterImprimirFicha{

    /**
     * Set at the start of each criar call and read by imprimirELog, so it holds only the most
     * recent call's choice.
     */
    private boolean log;

    public ACBrPosPrinterImprimirFicha() {

    }

    public void imprimir(VendaProduto objeto,boolean log) throws Exception {
        ACBrLibPosPrint.imprimir(criar(objeto,log));
    }
    public void imprimir(VendaProduto objeto) throws Exception {
        imprimir(objeto,false);
    }

    /**
     * Always built without console echo. A null list gives a slip with only the header, date and
     * footer.
     */
    public void imprimir(List<VendaProduto> registros) throws Exception {
        ACBrLibPosPrint.imprimir(criar(registros,false));
    }

    private String criar(VendaProduto objeto, boolean log) {
        this.log = log;
        StringBuilder builder = new StringBuilder();

        // Criação do cabeçalho
        ACBrPostPrinterCriarCab.criar(builder);

        // Montagem do cabeçalho da impressão
        montarCabecalho(builder);

        // Montagem da impressão
        criarImpressao(builder, objeto);

        // Montagem do rodapé
        montarRodape(builder);

        return imprimirELog(builder.toString());
    }

    private String criar(List<VendaProduto> objetos, boolean log) {
        this.log = log;
        StringBuilder builder = new StringBuilder();

        // Criação do cabeçalho
        ACBrPostPrinterCriarCab.criar(builder);

        // Montagem do cabeçalho da impressão
        montarCabecalho(builder);

        // Montagem da impressão
        criarImpressaoUnificada(builder, objetos);

        // Montagem do rodapé
        montarRodape(builder);

        return imprimirELog(builder.toString());
    }

    /**
     * Starts with ZERAR again after the company header, then writes the title between the LIGA and
     * DESLIGA pairs for expanded and double height.
     */
    private void montarCabecalho(StringBuilder builder) {
        builder.append(ZERAR)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append(LIGA_ALTURA_DUPLA)
                .append("FICHA DE PEDIDO")
                .append(DESLIGA_ALTURA_DUPLA)
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
        ;
    }

    /**
     * The quantity goes through CampoUtil.D2 here, while the list variant uses D0. The date comes
     * from the clock when the text is built, not from the sale.
     */
    private void criarImpressao(StringBuilder builder, VendaProduto objeto) {
        builder
                .append(FONTE_NORMAL)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append(LIGA_ALTURA_DUPLA)
                .append(objeto.getDescricao())
                .append(DESLIGA_ALTURA_DUPLA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append(LIGA_ALTURA_DUPLA)
                .append("QTDE--> "+ CampoUtil.D2(objeto.getQuantidade()) )
                .append(DESLIGA_ALTURA_DUPLA)
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append("DATA "+ DataUtil.asString(LocalDateTime.now()))
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
        ;
    }

    private void criarImpressaoUnificada(StringBuilder builder, List<VendaProduto> lista) {
        // Each item adds its own description and QTDE block. DATA is written only once, after the
        // last item.
        Optional.ofNullable(lista).orElse(Collections.emptyList()).forEach(objeto -> builder
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append(LIGA_ALTURA_DUPLA)
                .append(objeto.getDescricao())
                .append(DESLIGA_ALTURA_DUPLA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append("QTDE--> "+ CampoUtil.D0(objeto.getQuantidade()) )
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
        );
        builder
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append("DATA "+ DataUtil.asString(LocalDateTime.now()))
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA);
    }

    private void montarRodape(StringBuilder builder) {
        // The configured message is printed only when it is non-blank; a null, empty or
        // whitespace-only value skips it.
        if(StringUtils.isNotBlank(FormPrincipal.EMPRESA_CONFIGURACAO.getMensagemPadraoFicha())){
            builder
                    .append(PROXIMA_LINHA)
                    .append(LIGA_ALINHAMENTO_CENTRO)
                    .append(FormPrincipal.EMPRESA_CONFIGURACAO.getMensagemPadraoFicha())
                    .append(PROXIMA_LINHA);
        }
        builder
                .append(LIGA_ALINHAMENTO_CENTRO);
        builder.append(PROXIMA_LINHA)
                .append("Exemplo Software");
        builder
                .append(PROXIMA_LINHA);
        // CORTE_PARCIAL is appended last so that it follows the fixed footer line.
        builder
                .append(CORTE_PARCIAL);
    }

    /**
     * Returns the text unchanged, and also writes it to standard output when log is true.
     */
    private String imprimirELog(String conteudo) {
        if(log){
            System.out.println(conteudo);
        }
        return conteudo;
    }

    /**
     * Forces the string to exactly tamanho characters: longer input is cut, shorter input is
     * padded with spaces on the right, and null gives an empty string. For example, ("Suco", 6)
     * gives "Suco  " and ("Refrigerante", 4) gives "Refr". A negative tamanho makes substring
     * throw for any non-null input.
     */
    public String manipula(String input, int tamanho) {
        return Optional.ofNullable(input)
                .map(s -> s.length() > tamanho ? s.substring(0, tamanho) : String.format("%-" + tamanho + "s", s))
                .orElse("");
    }
}
