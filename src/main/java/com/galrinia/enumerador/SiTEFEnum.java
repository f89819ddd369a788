/*
 * Ties each operation to a CliSiTef Funcoes constant, an integer code and a Portuguese display
 * text. Lookup by code goes through porCodigo, which scans values() in declaration order, so where
 * a constant sits decides which one a shared code resolves to. The codes have gaps: 9, 14 and 18
 * to 27 have no constant.
 */
package com.galrinia.enumerador;

import br.com.swconsultoria.clisitef.enums.Funcoes;

public enum SiTEFEnum implements GenericEnum {

    PAGAMENTO_GENERICO(Funcoes.PAGAMENTO_GENERICO, 0, "Pagamento genérico. A CliSiTef permite que o operador escolha a forma de pagamento através de menus."),
    CHEQUE(Funcoes.CHEQUE, 1, "Cheque"),
    DEBITO(Funcoes.DEBITO, 2, "Débito"),
    /**
     * DEBITO_AVISTA repeats DEBITO's Funcoes constant and code 2, so porCodigo(2) returns DEBITO
     * and never this constant. It can be reached only by direct reference or valueOf.
     */
    DEBITO_AVISTA(Funcoes.DEBITO, 2, "Débito à vista"),
    /**
     * CREDITO and the three constants after it all share Funcoes.CREDITO and code 3. porCodigo(3)
     * returns CREDITO because it is declared first, so reordering these lines changes that result.
     */
    CREDITO(Funcoes.CREDITO, 3, "Crédito"),
    CREDITO_AVISTA(Funcoes.CREDITO, 3, "Crédito à vista"),
    CREDITO_PARCELADO(Funcoes.CREDITO, 3, "Crédito à parcelado"),
    CREDITO_PARCELADO_CLIENTE(Funcoes.CREDITO, 3, "Crédito à parcelado cliente"),
    FININVEST(Funcoes.FININVEST, 4, "Fininvest"),
    CARTAO_BENEFICIO(Funcoes.CARTAO_BENEFICIO, 5, "Cartão Benefício"),
    CREDITO_CENTRALIZADO(Funcoes.CREDITO_CENTRALIZADO, 6, "Crédito Centralizado"),
    CARTAO_COMBUSTIVEL(Funcoes.CARTAO_COMBUSTIVEL, 7, "Cartão Combustível"),
    PARCELE_MAIS_REDECARD(Funcoes.PARCELE_MAIS_REDECARD, 8, "Parcele Mais Redecard"),
    BENEFICIO_REFEICAO_WAPPA(Funcoes.BENEFICIO_REFEICAO_WAPPA, 10, "Benefício Refeição Wappa"),
    BENEFICIO_ALIMENTACAO_WAPPA(Funcoes.BENEFICIO_ALIMENTACAO_WAPPA, 11, "Benefício Alimentação Wappa"),
    CARTAO_INFOCARD(Funcoes.CARTAO_INFOCARD, 12, "Cartão Infocard"),
    PAY_PASS(Funcoes.PAY_PASS, 13, "Pay Pass"),
    VENDA_CARTAO_GIFT(Funcoes.VENDA_CARTAO_GIFT, 15, "Venda com cartão Gift"),
    DEBITO_PAGAMENTO_CARNE(Funcoes.DEBITO_PAGAMENTO_CARNE, 16, "Débito para pagamento de carnê"),
    CREDITO_PAGAMENTO_CARNE(Funcoes.CREDITO_PAGAMENTO_CARNE, 17, "Crédito para pagamento de carnê"),
    ICI_CARD(Funcoes.ICI_CARD, 28, "Venda com Cartão Qualidade (ICI Card)"),
    TELEMARKETING(Funcoes.TELEMARKETING, 100, "Telemarketing"),
    CANCELAMENTO_ICI_CARD(Funcoes.CANCELAMENTO_ICI_CARD, 101, "Cancelamento de venda com cartão Qualidade (ICI Card)"),
    GERENCIAL(Funcoes.GERENCIAL, 110, "Abre o menu de transações Gerenciais"),
    TESTE_COMUNICAO(Funcoes.TESTE_COMUNICAO, 111, "Teste de comunicação com o SiTef"),
    REIMPRESSAO(Funcoes.REIMPRESSAO, 112, "Menu Re-impressão"),
    REIMPRESSAO_ESPECIFICO(Funcoes.REIMPRESSAO_ESPECIFICO, 113, "Re-impressão comprovante específico"),
    REIMPRESSAO_ULTIMO(Funcoes.REIMPRESSAO_ULTIMO, 114, "Re-impressão ultimo comprovante"),
    PRE_AUTORIZACAO(Funcoes.PRE_AUTORIZACAO, 115, "Pré-autorização"),
    CAPTURA_PRE_AUTORIZACAO(Funcoes.CAPTURA_PRE_AUTORIZACAO, 116, "Captura de pré-autorização"),
    AJUSTE_PRE_AUTORIZACAO(Funcoes.AJUSTE_PRE_AUTORIZACAO, 117, "Ajuste de pré-autorização"),
    CONSULTA_PRE_AUTORIZACAO(Funcoes.CONSULTA_PRE_AUTORIZACAO, 118, "Consulta de pré-autorização"),
    VENDA_CARTEIRA_DIGITAL(Funcoes.VENDA_CARTEIRA_DIGITAL, 122, "PIX-Venda via Carteira Digital"),
    CANCELAMENTO_CARTEIRA_DIGITAL(Funcoes.CANCELAMENTO_CARTEIRA_DIGITAL, 123, "Cancelamento via Carteira Digital"),
    CONSULTA_TRANSACAO_PENDENTE(Funcoes.CONSULTA_TRANSACAO_PENDENTE, 130, "Consulta de transações pendentes no terminal"),
    CONSULTA_TRANSACAO_PENDENTE_ESPECIFICO(Funcoes.CONSULTA_TRANSACAO_PENDENTE_ESPECIFICO, 131, "Consulta de transações pendentes em um documento fiscal específico"),
    CANCELAMENTO(Funcoes.CANCELAMENTO, 200, "Cancelamento Normal: Inicia a coleta dos dados no ponto necessário para fazer o cancelamento de uma transação de débito ou crédito, sem ser necessário passar antes pelo menu de transações administrativas"),
    CARGA_TABELA_PINPAD(Funcoes.CARGA_TABELA_PINPAD, 770, "Carga de tabelas no pinpad"),
    CARGA_TABELA_PINPAD_FORCADA_LOCAL(Funcoes.CARGA_TABELA_PINPAD_FORCADA_LOCAL, 771, "Carga de tabelas no pinpad forçada local"),
    CARGA_TABELA_PIPAD_FORCADA_SITEF(Funcoes.CARGA_TABELA_PIPAD_FORCADA_SITEF, 772, "Carga de tabelas no pinpad forçada SiTef"),
    OBTER_DADOS_PINPAD(Funcoes.OBTER_DADOS_PINPAD, 789, "Obtenção de dado aberto no pinpad");




    /**
     * The CliSiTef function to run. Several constants hold the same one, so it does not identify a
     * constant on its own.
     */
    private final Funcoes funcao;
    /**
     * Numeric key matched by porCodigo. It is not unique, as the debit and credit variants show.
     */
    private final int codigo;
    /**
     * Display text, returned by getDescricao and also by getValue.
     */
    private final String descricao;


    /**
     * Implements the GenericEnum accessor with the description rather than the code or the name,
     * so for TELEMARKETING it yields "Telemarketing", not 100.
     */
    @Override
    public String getValue() {
        return descricao;
    }

    SiTEFEnum(Funcoes funcao, int codigo, String descricao) {
        this.funcao = funcao;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Funcoes getFuncao() {
        return funcao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /** The first constant with this code, such as the code of the function a payment type form picks; null when none has it. */
    public static SiTEFEnum porCodigo(int codigo) {
        // Each call to values() copies the constant array, so every lookup costs one copy plus a
        // linear scan, and a code such as 9 checks every constant before falling through.
        for (SiTEFEnum funcao : values()) {
            if (funcao.codigo == codigo) {
                return funcao;
            }
        }
        return null;
    }
}
