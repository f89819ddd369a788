// Stand-in for jclisitef's br.com.swconsultoria.clisitef.tef.TransacaoTef (no registry serves
// jclisitef): starts, steps and ends a CliSiTef interactive transaction and turns each step into a
// RetornoSitef. It runs over the JCliSiTefI stand-in, so every transaction ends refused.
package br.com.swconsultoria.clisitef.tef;

import br.com.softwareexpress.sitef.JCliSiTefI;
import br.com.swconsultoria.clisitef.dom.RetornoSitef;
import br.com.swconsultoria.clisitef.enums.Funcoes;
import br.com.swconsultoria.clisitef.enums.TipoCampo;
import br.com.swconsultoria.clisitef.enums.TipoRetorno;
import br.com.swconsultoria.clisitef.exception.TefException;

public class TransacaoTef {

    /** CliSiTef's answer meaning: call continuaFuncaoSiTefInterativo again. */
    private static final int CONTINUA = 10000;

    private TransacaoTef() {
    }

    public static RetornoSitef inicializaTefInterativo(Funcoes funcao, String valor, String numeroCuponFiscal,
                                                       String dataFiscal, String horario, String operador,
                                                       String parametrosAdicionais, String produtos) throws TefException {
        JCliSiTefI cli = ConfiguracoesTef.getInstancia();
        cli.setModalidade(funcao.getCodigo());
        cli.setValor(valor);
        cli.setNumeroCuponFiscal(numeroCuponFiscal);
        cli.setDataFiscal(dataFiscal);
        cli.setHorario(horario);
        cli.setOperador(operador);
        cli.setParametrosAdicionais(parametrosAdicionais);
        if (produtos != null && !produtos.isEmpty()) {
            cli.setProdutos(produtos);
        }
        int status = cli.iniciaFuncaoSiTefInterativo();
        if (continua(status)) {
            cli.setBuffer("");
            cli.setContinuaNavegacao(0);
            return continuaTefInterativo();
        }
        return new RetornoSitef();
    }

    public static RetornoSitef continuaTefInterativo() throws TefException {
        JCliSiTefI cli = ConfiguracoesTef.getInstancia();
        int status = cli.continuaFuncaoSiTefInterativo();
        if (!continua(status)) {
            return new RetornoSitef();
        }
        RetornoSitef retorno = new RetornoSitef();
        retorno.setContinua(true);
        retorno.setProximoComando(cli.getProximoComando());
        retorno.setTipoCampo(TipoCampo.getTipoCampo(cli.getTipoCampo()));
        retorno.setTamanhoMinimo(cli.getTamanhoMinimo());
        retorno.setTamanhoMaximo(cli.getTamanhoMaximo());
        retorno.setBuffer(cli.getBuffer());
        retorno.setTipoRetorno(tipoRetorno(cli.getProximoComando()));
        if (retorno.getTipoRetorno() == TipoRetorno.MENU_OPCOES && cli.getBuffer() != null) {
            retorno.setOpcoes(cli.getBuffer().split(";"));
        }
        return retorno;
    }

    public static void finalizaTefInterativo(boolean confirma, String numeroCuponFiscal, String dataFiscal,
                                             String horario, String parametrosAdicionais) throws TefException {
        JCliSiTefI cli = ConfiguracoesTef.getInstancia();
        cli.finalizaFuncaoSiTefInterativo(confirma ? (short) 1 : (short) 0, numeroCuponFiscal, dataFiscal, horario,
                parametrosAdicionais);
    }

    /** 10000 asks for another step, other non-negative codes end the loop, negative ones are errors. */
    private static boolean continua(int status) throws TefException {
        if (status < 0) {
            throw new TefException(status == JCliSiTefI.TRANSACAO_NEGADA ? "Transação negada pelo SiTef."
                    : "Erro " + status + " retornado pela CliSiTef.");
        }
        return status == CONTINUA;
    }

    /** The next command codes of CliSiTef's interactive loop. */
    private static TipoRetorno tipoRetorno(int comando) throws TefException {
        switch (comando) {
            case 0:
                return TipoRetorno.SALVAR_INFORMACAO;
            case 1:
            case 2:
            case 3:
                return TipoRetorno.MSG;
            case 4:
                return TipoRetorno.TITULO_MENU;
            case 11:
            case 12:
            case 13:
                return TipoRetorno.APAGAR_TEXTO;
            case 14:
                return TipoRetorno.APAGAR_TITULO;
            case 20:
                return TipoRetorno.MENU_SIM_NAO;
            case 21:
                return TipoRetorno.MENU_OPCOES;
            case 22:
                return TipoRetorno.MSG_OK;
            case 23:
                return TipoRetorno.AGUARDAR;
            case 30:
                return TipoRetorno.PEGAR_INFORMACAO;
            case 34:
                return TipoRetorno.PEGAR_INFORMACAO_MONETARIA;
            case 50:
                return TipoRetorno.EXIBIR_QRCODE;
            case 51:
                return TipoRetorno.REMOVER_QRCODE;
            case 52:
                return TipoRetorno.MSG_RODAPE;
            default:
                throw new TefException("Comando não reconhecido: " + comando);
        }
    }
}
