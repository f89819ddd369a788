/*
 * Maps each printer command to the inline tag text that ACBrPosPrinter reads inside a print
 * string. Receipts are built by appending constants to a StringBuilder, which works because
 * toString returns the tag, so only the tag strings reach the printer and the enum order carries
 * no meaning. Several constants share one tag and so produce identical output.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.posprint;

public enum ACBrLibPosComando {

    ZERAR("</zera>"),
    LIGA_EXPANDIDO("<e>"),
    DESLIGA_EXPANDIDO("</e>"),
    LIGA_ALTURA_DUPLA("<a>"),
    DESLIGA_ALTURA_DUPLA("</a>"),
    LIGA_NEGRITO("<n>"),
    DESLIGA_NEGRITO("</n>"),
    LIGA_SUBLINHADO("<s>"),
    PROXIMA_LINHA("</lf>"),
    DESLIGA_SUBLINHADO("</s>"),
    LIGA_CONDENSADO("<c>"),
    DESLIGA_CONDENSADO("</c>"),
    LIGA_ITALICO("<i>"),
    DESLIGA_ITALICO("</i>"),
    FONTE_NORMAL("</fn>"),
    LIGA_FONTE_TIPO_A("</FA>"),
    LIGA_FONTE_TIPO_B("</FB>"),
    LIGA_FONTE_INVERTIDA("<in>"),
    DESLIGA_FONTE_INVERTIDA("</in>"),
    LIGA_ALINHAMENTO_ESQUERDA("</ae>"),
    LIGA_ALINHAMENTO_CENTRO("</ce>"),
    LIGA_ALINHAMENTO_DIREITA("</ad>"),
    LINHA_SIMPLES("</linha_simples>"),
    LINHA_DUPLA("</linha_dupla>"),
    PULAR_LINHAS("</pular_linhas>"),
    IMPRIME_LOGOTIPO("</logo>"),
    EFETUA_CORTE("</corte>"),
    CORTE_PARCIAL("</corte_parcial>"),
    CORTE_TOTAL("</corte_total>"),
    ABRE_GAVETA("</abre_gaveta>"),
    EMITE_BEEP("</beep>"),
    RESETA_CONFIGURACOES("</reset>"),
    BLOCO_ALINHADO_DIREITA("<ad>"),
    BLOCO_ALINHADO_ESQUERDA("<ae>"),
    BLOCO_ALINHADO_CENTRO("<ce>"),
    /**
     * Same tag as LIGA_ALINHAMENTO_CENTRO; appending either one writes identical text, so the two
     * are interchangeable in the output.
     */
    FECHA_BLOCO_ALINHADO_CENTRO("</ce>"),

    COD_BARRAS_EAN8("<ean8>"),
    COD_BARRAS_EAN13("<ean13>"),
    COD_BARRAS_STANDARD_2_OF_5("<std>"),
    COD_BARRAS_INTERLEAVED_2_OF_5("<inter>"),
    COD_BARRAS_CODE11("<code11>"),
    COD_BARRAS_CODE39("<code39>"),
    COD_BARRAS_CODE93("<code93>"),
    COD_BARRAS_CODE128("<code128>"),
    COD_BARRAS_CODE128_FECHAR("</code128>"),
    COD_BARRAS_UPCA("<upca>"),
    COD_BARRAS_UPCE("<upce>"),
    COD_BARRAS_CODABAR("<codabar>"),
    COD_BARRAS_MSI("<msi>"),
    COD_BARRAS_CODE128A("<code128a>"),
    COD_BARRAS_CODE128B("<code128b>"),
    COD_BARRAS_CODE128C("<code128c>"),
    COD_BARRAS_QRCODE("<qrcode>"),
    /**
     * COD_BARRAS_QRCODE, QRCODE and IMPRIME_QRCODE all emit "<qrcode>", and QRCODE_FECHA matches
     * FECHA_IMPRIME_QRCODE, so builders can use any of these names with the same result.
     */
    QRCODE("<qrcode>"),
    QRCODE_FECHA("</qrcode>"),

    ABRE_GAVETA_BLOCO("<abre_gaveta>"),
    MOSTRAR_CONTEUDO_ABAIXO_BARRAS("<barra_mostrar>"),
    LARGURA_BARRAS("<barra_largura>"),
    ALTURA_BARRAS("<barra_altura>"),

    IMPRIME_QRCODE("<qrcode>"),
    FECHA_IMPRIME_QRCODE("</qrcode>"),

    TIPO_QRCODE("<qrcode_tipo>"),
    FECHA_TIPO_QRCODE("</qrcode_tipo>"),

    LARGURA_QRCODE("<qrcode_largura>"),
    FECHA_LARGURA_QRCODE("</qrcode_largura>"),

    ERROR_LEVEL_QRCODE("<qrcode_error>"),
    FECHA_ERROR_LEVEL_QRCODE("</qrcode_error>"),

    IMPRIME_IMAGEM_BMP("<bmp>"),

    LIGA_MODO_PAGINA("<mp>"),
    DESLIGA_MODO_PAGINA("</mp>"),
    IMPRIME_PAGINA_MODO_PAGINA("</mp_imprimir>"),
    DIRECAO_TEXTO_MODO_PAGINA("<mp_direcao>"),
    POSICAO_HORIZONTAL_MODO_PAGINA("<mp_esquerda>"),
    POSICAO_VERTICAL_MODO_PAGINA("<mp_topo>"),
    LARGURA_REGIAO_MODO_PAGINA("<mp_largura>"),
    ALTURA_REGIAO_MODO_PAGINA("<mp_altura>"),
    ESPACO_ENTRE_LINHAS_MODO_PAGINA("<mp_espaco>"),
    CONFIGURAR_MODO_PAGINA("</mp_configurar>"),
    POSICAO_XY_MODO_PAGINA("<mp_pos>"),

    IMPRIME_LOGOTIPO_BLOCO("<logo_imprimir>"),
    POSICAO_KC1_LOGO_BLOCO("<logo_kc1>"),
    POSICAO_KC2_LOGO_BLOCO("<logo_kc2>"),
    AUMENTO_HORIZONTAL_LOGO_BLOCO("<logo_fatorx>"),
    AUMENTO_VERTICAL_LOGO_BLOCO("<logo_fatory>"),
    IGNORAR_TAGS_BLOCO("<ignorar_tags>");

    /**
     * Literal markup placed into the print string; each constant has one fixed tag set in the
     * constructor.
     */
    private final String tag;

    ACBrLibPosComando(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returning the tag rather than the constant name is what lets StringBuilder.append(constant)
     * emit markup; returning the name would send words like LIGA_NEGRITO to the printer as plain
     * text.
     */
    @Override
    public String toString() {
        return this.tag;
    }
}
