// Stand-in for jclisitef's br.com.swconsultoria.clisitef.enums.TipoCampo (no registry serves jclisitef):
// the fields that CliSiTef hands back while a transaction runs. The codes follow CliSiTef's field
// table where it is known here (the callers compare 1190); the fields without a known code get a
// negative code that no CliSiTef field has, so such a field arrives as DESCONHECIDO.
package br.com.swconsultoria.clisitef.enums;

public enum TipoCampo {
    FINALIZOU_COLETA(0, "Fim da coleta de dados"),
    DADOS_CONFIRMACAO_OPERACAO(1, "Dados de confirmação da operação"),
    CODIGO_FUNCAO_SERVIDOR(2, "Código da função no servidor"),
    MODALIDADE_PAGAMENTO(100, "Modalidade de pagamento"),
    TEXTO_MODALIDADE(101, "Texto da modalidade"),
    MODALIDADE_IMPRESSA(102, "Modalidade impressa"),
    DATA_TRANSACAO(105, "Data e hora da transação"),
    PRIMEIRA_VIA(121, "Comprovante do cliente"),
    SEGUNDA_VIA(122, "Comprovante do estabelecimento"),
    CODIGO_INSTITUICAO(131, "Código da instituição"),
    BANDEIRA(132, "Bandeira"),
    NSU_SITEF(133, "NSU SiTef"),
    NSU_HOST(134, "NSU do autorizador"),
    CODIGO_AUTORIZACAO(135, "Código de autorização"),
    SEIS_PRIMEIROS_DIGITOS_CARTAO(136, "Seis primeiros dígitos do cartão"),
    NOME_INSTITUICAO(156, "Nome da instituição"),
    CODIGO_ESTABELECIMENTO(157, "Código do estabelecimento"),
    CODIGO_REDE_AUTORIZADORA(158, "Código da rede autorizadora"),
    NUMERO_PARCELAS(505, "Número de parcelas"),
    CNPJ_CREDENCIADORA(950, "CNPJ da credenciadora"),
    CODIGO_AUTORIZACAO_NFCE(952, "Código de autorização para a NFC-e"),
    CODIGO_CREDENCIADORA(953, "Código da credenciadora"),
    QUATRO_ULTIMOS_DIGITOS_CARTAO(1190, "Quatro últimos dígitos do cartão"),
    TIPO_CARTAO_LIDO(2090, "Tipo do cartão lido"),
    CODIGO_COMPROVANTE(-101, "Código do comprovante"),
    INDICE_INSTITUICAO(-102, "Índice da instituição"),
    INDICADOR_CUPOM(-103, "Indicador do cupom"),
    CARTAO_CREDITO_TODOS(-104, "Cartão de crédito"),
    CARTAO_CREDITO_DIGITADO(-105, "Cartão de crédito digitado"),
    CARTAO_CREDITO_MAGNETICO(-106, "Cartão de crédito magnético"),
    VENDA_PARCELADA_ESTABELECIMENTO_HABILITADA(-107, "Venda parcelada pelo estabelecimento habilitada"),
    MINIMO_PARCELADAS_ESTABELECIMENTO(-108, "Mínimo de parcelas pelo estabelecimento"),
    MAXIMO_PARCELADAS_ESTABELECIMENTO(-109, "Máximo de parcelas pelo estabelecimento"),
    VALOR_MINIMO_PARCELA(-110, "Valor mínimo da parcela"),
    VENDA_PARCELADA_ADMINISTRADORA_HABILITADA(-111, "Venda parcelada pela administradora habilitada"),
    MINIMO_PARCELADAS_ADMINISTRADORA(-112, "Mínimo de parcelas pela administradora"),
    MAXIMO_PARCELADAS_ADMINISTRADORA(-113, "Máximo de parcelas pela administradora"),
    LISTA_PROD_COMBUSTIVEL(-114, "Lista de produtos de combustível"),
    CODIGO_RESPOSTA_AUTORIZADOR(-115, "Código de resposta do autorizador"),
    MENU_SELECIONADO(-116, "Menu selecionado"),
    INDENTIFICACAO_TRANSACAO(-117, "Identificação da transação"),
    FORMA_DIFERENCIADA_DEBITO(-118, "Forma diferenciada de débito"),
    COLETA_DADOS_CONVENCIONAL(-119, "Coleta de dados convencional"),
    DESCONHECIDO(-1, "Campo desconhecido");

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

    public static TipoCampo getTipoCampo(int codigo) {
        for (TipoCampo t : values()) {
            if (t.codigo == codigo) {
                return t;
            }
        }
        return DESCONHECIDO;
    }
}
