/*
 * Maps the integer field codes of CliSiTef to named constants with a description. getTipoCampo
 * scans values() in declaration order and returns the first constant whose code matches. When none
 * matches, it falls back to DESCONHECIDO. Each code appears once among the 44 constants, and the
 * lookup depends on that uniqueness.
 */
package com.galrinia.integracao.tef.sitef.enums;

/**
 * The fields that CliSiTef hands back while a transaction runs. The codes are those the callers
 * name: 133 (NSU) and 134 (authorization code), as TransacaoTef reads them, and 1190; the other
 * fields carry negative codes of their own, like the CliSiTef stand-in in stubs/, so such a field
 * arrives as DESCONHECIDO and its raw code stays in Retorno.numeroTipoCampo.
 */
public enum TipoCampo {
    FINALIZOU_COLETA(-201, "Fim da coleta de dados"),
    DADOS_CONFIRMACAO_OPERACAO(-202, "Dados de confirmação da operação"),
    CODIGO_FUNCAO_SERVIDOR(-203, "Código da função no servidor"),
    MODALIDADE_PAGAMENTO(-204, "Modalidade de pagamento"),
    TEXTO_MODALIDADE(-205, "Texto da modalidade"),
    MODALIDADE_IMPRESSA(-206, "Modalidade impressa"),
    DATA_TRANSACAO(-207, "Data e hora da transação"),
    PRIMEIRA_VIA(-208, "Comprovante do cliente"),
    SEGUNDA_VIA(-209, "Comprovante do estabelecimento"),
    CODIGO_INSTITUICAO(-210, "Código da instituição"),
    BANDEIRA(-211, "Bandeira"),
    /**
     * 133 fills the place between -211 and -213 in the negative run, so -212 matches no constant
     * and reads as DESCONHECIDO.
     */
    NSU_SITEF(133, "NSU SiTef"),
    NSU_HOST(-213, "NSU do autorizador"),
    /**
     * 134 likewise replaces -214 in the run, so getTipoCampo(-214) returns DESCONHECIDO.
     */
    CODIGO_AUTORIZACAO(134, "Código de autorização"),
    SEIS_PRIMEIROS_DIGITOS_CARTAO(-215, "Seis primeiros dígitos do cartão"),
    NOME_INSTITUICAO(-216, "Nome da instituição"),
    CODIGO_ESTABELECIMENTO(-217, "Código do estabelecimento"),
    CODIGO_REDE_AUTORIZADORA(-218, "Código da rede autorizadora"),
    NUMERO_PARCELAS(-219, "Número de parcelas"),
    CNPJ_CREDENCIADORA(-220, "CNPJ da credenciadora"),
    CODIGO_AUTORIZACAO_NFCE(-221, "Código de autorização para a NFC-e"),
    CODIGO_CREDENCIADORA(-222, "Código da credenciadora"),
    /**
     * Declared among the negative codes but carries 1190; declaration order affects only ordinal
     * and iteration order, not which constant a code finds.
     */
    QUATRO_ULTIMOS_DIGITOS_CARTAO(1190, "Quatro últimos dígitos do cartão"),
    TIPO_CARTAO_LIDO(-223, "Tipo do cartão lido"),
    CODIGO_COMPROVANTE(-224, "Código do comprovante"),
    INDICE_INSTITUICAO(-225, "Índice da instituição"),
    INDICADOR_CUPOM(-226, "Indicador do cupom"),
    CARTAO_CREDITO_TODOS(-227, "Cartão de crédito"),
    CARTAO_CREDITO_DIGITADO(-228, "Cartão de crédito digitado"),
    CARTAO_CREDITO_MAGNETICO(-229, "Cartão de crédito magnético"),
    VENDA_PARCELADA_ESTABELECIMENTO_HABILITADA(-230, "Venda parcelada pelo estabelecimento habilitada"),
    MINIMO_PARCELADAS_ESTABELECIMENTO(-231, "Mínimo de parcelas pelo estabelecimento"),
    MAXIMO_PARCELADAS_ESTABELECIMENTO(-232, "Máximo de parcelas pelo estabelecimento"),
    VALOR_MINIMO_PARCELA(-233, "Valor mínimo da parcela"),
    VENDA_PARCELADA_ADMINISTRADORA_HABILITADA(-234, "Venda parcelada pela administradora habilitada"),
    MINIMO_PARCELADAS_ADMINISTRADORA(-235, "Mínimo de parcelas pela administradora"),
    MAXIMO_PARCELADAS_ADMINISTRADORA(-236, "Máximo de parcelas pela administradora"),
    LISTA_PROD_COMBUSTIVEL(-237, "Lista de produtos de combustível"),
    CODIGO_RESPOSTA_AUTORIZADOR(-238, "Código de resposta do autorizador"),
    MENU_SELECIONADO(-239, "Menu selecionado"),
    INDENTIFICACAO_TRANSACAO(-240, "Identificação da transação"),
    FORMA_DIFERENCIADA_DEBITO(-241, "Forma diferenciada de débito"),
    COLETA_DADOS_CONVENCIONAL(-242, "Coleta de dados convencional"),
    /**
     * Its code -1 lies outside the other codes, so getTipoCampo(-1) returns it through the loop
     * and every unmatched code returns it through the fallback.
     */
    DESCONHECIDO(-1, "Campo desconhecido");

    /**
     * getTipoCampo compares this value, never the ordinal, so reordering constants keeps lookups
     * intact while changing a code changes which input finds it.
     */
    private final int codigo;
    private final String descricao;

    TipoCampo(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * A linear scan over all 44 constants on each call; for example, 134 returns
     * CODIGO_AUTORIZACAO, and 0 matches nothing and returns DESCONHECIDO.
     */
    public static TipoCampo getTipoCampo(int codigo) {
        for (TipoCampo t : values()) {
            if (t.codigo == codigo) {
                return t;
            }
        }
        return DESCONHECIDO;
    }
}
