/*
 * Maps the numeric CliSiTef function codes to named transaction types, each with a readable
 * description. porCodigo scans the constants in declaration order and falls back to
 * PAGAMENTO_GENERICO for codes it does not know, so callers always get a constant and never null.
 */
package com.galrinia.integracao.tef.sitef.enums;

/**
 * Código genérico para a transação desejada.
 */
public enum Funcoes {

    PAGAMENTO_GENERICO(0, "Pagamento genérico. A CliSiTef permite que o operador escolha a forma de pagamento através de menus."),
    CHEQUE(1, "Cheque"),
    DEBITO(2, "Débito"),
    CREDITO(3, "Crédito"),
    GERENCIAL(110, "Abre o menu de transações Gerenciais"),
    TESTE_COMUNICAO(111, "Teste de comunicação com o SiTef"),
    REIMPRESSAO(112, "Menu Re-impressão"),
    PRE_AUTORIZACAO(115, "Pré-autorização"),
    CAPTURA_PRE_AUTORIZACAO(116, "Captura de pré-autorização"),
    CARTERAS_DIGITAIS(122, "CARTEIRAS DIGITAIS"),
    CONSULTA_TRANSACOES_PENDENTES(131, "Consulta de transações pendentes"),
    CANCELAMENTO(200, "Cancelamento Normal: Inicia a coleta dos dados no ponto necessário para fazer o cancelamento de uma transação de débito ou crédito, sem ser necessário passar antes pelo menu de transações administrativas"),
    CARGA_TABELA_PIPAD(770, "Carga de tabelas no pinpad"),
    /**
     * Codes 770, 771 and 772 share one description, so only the code tells these three apart.
     */
    CARGA_TABELA_PIPAD_FORCADA_LOCAL(771, "Carga de tabelas no pinpad"),
    CARGA_TABELA_PIPAD_FORCADA_SITEF(772, "Carga de tabelas no pinpad")
    ;

    private final String descricao;
    private final int codigo;

    private Funcoes(int codigo,String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    /** The function of a CliSiTef code, such as the one a payment type keeps; an unknown code is PAGAMENTO_GENERICO. */
    public static Funcoes porCodigo(int codigo) {
        // Linear scan over the 15 constants; because their codes are all distinct, the first match
        // is the only match, e.g. porCodigo(3) returns CREDITO.
        for (Funcoes funcao : values()) {
            if (funcao.codigo == codigo) {
                return funcao;
            }
        }
        // Reached for any code not listed, e.g. porCodigo(999).
        return PAGAMENTO_GENERICO;
    }
}
