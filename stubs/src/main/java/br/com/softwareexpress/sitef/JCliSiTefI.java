// Plain stand-in for the CliSiTef JNI client br.com.softwareexpress.sitef.JCliSiTefI (the card-payment
// terminal library, which no registry serves). It does no device or network work: it keeps what the
// callers set and answers as a terminal that approves nothing. Configuration succeeds, every
// transaction step answers -40 (transaction refused), no PIN pad is present and nothing is pending.
// Only a test's own call to definirRetornos may set other answers.
package br.com.softwareexpress.sitef;

public class JCliSiTefI {

    /** CliSiTef's code for a transaction refused by SiTef. */
    public static final int TRANSACAO_NEGADA = -40;

    private static int retornoInicia = TRANSACAO_NEGADA;
    private static int retornoContinua = TRANSACAO_NEGADA;

    /** For tests only: the answers of iniciaFuncaoSiTefInterativo and continuaFuncaoSiTefInterativo. */
    public static void definirRetornos(int inicia, int continua) {
        retornoInicia = inicia;
        retornoContinua = continua;
    }

    private String codigoLoja;
    private String enderecoSiTef;
    private String numeroTerminal;
    private String parametrosAdicionais;
    private int modalidade;
    private String valor;
    private String numeroCuponFiscal;
    private String dataFiscal;
    private String horario;
    private String operador;
    private String restricoes;
    private String produtos;
    private short confirma;
    private String buffer = "";
    private int continuaNavegacao;

    public void setCodigoLoja(String codigoLoja) {
        this.codigoLoja = codigoLoja;
    }

    public void setEnderecoSiTef(String enderecoSiTef) {
        this.enderecoSiTef = enderecoSiTef;
    }

    public void setNumeroTerminal(String numeroTerminal) {
        this.numeroTerminal = numeroTerminal;
    }

    public void setParametrosAdicionais(String parametrosAdicionais) {
        this.parametrosAdicionais = parametrosAdicionais;
    }

    public void setModalidade(int modalidade) {
        this.modalidade = modalidade;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setNumeroCuponFiscal(String numeroCuponFiscal) {
        this.numeroCuponFiscal = numeroCuponFiscal;
    }

    public void setDataFiscal(String dataFiscal) {
        this.dataFiscal = dataFiscal;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public void setRestricoes(String restricoes) {
        this.restricoes = restricoes;
    }

    public void setProdutos(String produtos) {
        this.produtos = produtos;
    }

    public void setConfirma(short confirma) {
        this.confirma = confirma;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }

    public String getBuffer() {
        return buffer;
    }

    public void setContinuaNavegacao(int continuaNavegacao) {
        this.continuaNavegacao = continuaNavegacao;
    }

    public int configuraIntSiTefInterativo() {
        return 0;
    }

    public int configuraIntSiTefInterativoEx() {
        return 0;
    }

    public int iniciaFuncaoSiTefInterativo() {
        return retornoInicia;
    }

    public int continuaFuncaoSiTefInterativo() {
        return retornoContinua;
    }

    public int finalizaFuncaoSiTefInterativo() {
        return 0;
    }

    public int finalizaFuncaoSiTefInterativo(short confirma, String numeroCuponFiscal, String dataFiscal, String horario,
                                             String parametrosAdicionais) {
        this.confirma = confirma;
        return 0;
    }

    /** Step data: nothing is ever asked, so there is no next command and no field. */
    public int getProximoComando() {
        return 0;
    }

    public int getTipoCampo() {
        return -1;
    }

    public int getTamanhoMinimo() {
        return 0;
    }

    public int getTamanhoMaximo() {
        return 0;
    }

    public int obtemQuantidadeTransacoesPendentes() {
        return 0;
    }

    public int obtemVersao() {
        return 0;
    }

    public String getVersaoCliSiTef() {
        return "";
    }

    public String getVersaoCliSiTefI() {
        return "";
    }

    public int escreveMensagemPinPad(String mensagem) {
        return 0;
    }

    public int escreveMensagemPermanentePinPad(String mensagem) {
        return 0;
    }

    /** 1 would mean a PIN pad is present. */
    public int verificaPresencaPinPad() {
        return 0;
    }

    public int leTrilha3(String mensagem) {
        return retornoInicia;
    }

    /** 1 would mean the customer answered yes. */
    public int leSimNaoPinPad(String mensagem) {
        return 0;
    }

    public int obtemInformacoesPinPad() {
        return -43;
    }

    public String getDadosSaida() {
        return "";
    }
}
