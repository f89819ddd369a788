/*
 * Turns the state of a CliSiTef interactive session into a Retorno the caller can act on, and
 * turns numeric return codes into messages or exceptions. getRetorno reads the pending command,
 * field type, size limits and buffer from the JCliSiTefI instance, then picks a TipoRetorno and
 * payload for that command; it throws TefException for any command it has no case for. continua
 * checks the code returned by each interactive step: negative codes become a TefException carrying
 * validaErro's text, and only 10000 means the session goes on. verificarTipoCampo is the enum
 * lookup getRetorno uses to tag the field.
 */
package com.galrinia.integracao.tef.sitef.util;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.integracao.tef.sitef.dom.Retorno;
import com.galrinia.integracao.tef.sitef.enums.TipoCampo;
import com.galrinia.integracao.tef.sitef.enums.TipoRetorno;
import com.galrinia.integracao.tef.sitef.exception.TefException;

public class RetornoUtil {

    /**
     * Every value is read from cliSiTefI here, so call this only after the session has produced
     * its next command. The getters are read again inside the switch, so they must still return
     * the same values. Each case that returns sets continua to true.
     */
    public static Retorno getRetorno(JCliSiTefI cliSiTefI) throws TefException {
        Retorno retorno = new Retorno();
        retorno.setTamanhoMinimo(cliSiTefI.getTamanhoMinimo());
        retorno.setTamanhoMaximo(cliSiTefI.getTamanhoMaximo());
        retorno.setProximoComando(cliSiTefI.getProximoComando());
        retorno.setNumeroTipoCampo(cliSiTefI.getTipoCampo());
        // The field type is tagged before the switch, so every command carries it, not only
        // 0x0000. When no constant matches, the field keeps whatever value Retorno started with.
        verificarTipoCampo(retorno, cliSiTefI.getTipoCampo());
        switch (cliSiTefI.getProximoComando()) {
            case 0x0000: {
                // For command 0x0000 the tag is set again from TipoCampo.getTipoCampo, and that
                // result replaces the one set by verificarTipoCampo.
                retorno.setTipoCampo(TipoCampo.getTipoCampo(cliSiTefI.getTipoCampo()));
                // With DESCONHECIDO the raw code is kept in the text, so code 999 with buffer
                // "ABC" is stored as "999 - ABC".
                if (retorno.getTipoCampo().equals(TipoCampo.DESCONHECIDO)) {
                    retorno.setBuffer(cliSiTefI.getTipoCampo() + " - " + cliSiTefI.getBuffer());
                } else {
                    retorno.setBuffer(cliSiTefI.getBuffer());
                }
                retorno.setTipoRetorno(TipoRetorno.SALVAR_INFORMACAO);
                retorno.setContinua(true);
                return retorno;
            }
            case 0x0001:
            case 0x0002: {
                retorno.setBuffer(cliSiTefI.getBuffer());
                retorno.setTipoRetorno(TipoRetorno.MSG);
                retorno.setContinua(true);
                return retorno;
            }
            case 0x0003: {
                retorno.setBuffer(cliSiTefI.getBuffer());
                retorno.setTipoRetorno(TipoRetorno.MSG_DUPLA);
                retorno.setContinua(true);
                return retorno;
            }
            case 0x0004: {
                retorno.setBuffer(cliSiTefI.getBuffer());
                retorno.setTipoRetorno(TipoRetorno.TITULO_MENU);
                retorno.setContinua(true);
                return retorno;
            }
            // These three commands, like 0x000E, carry no text, so the buffer is not copied.
            case 0x000B:
            case 0x000C:
            case 0x000D: {
                retorno.setTipoRetorno(TipoRetorno.APAGAR_TEXTO);
                retorno.setContinua(true);
                return retorno;
            }
            case 0x000E: {
                retorno.setTipoRetorno(TipoRetorno.APAGAR_TITULO);
                retorno.setContinua(true);
                return retorno;
            }
            case 0x0014: {
                retorno.setContinua(true);
                retorno.setTipoRetorno(TipoRetorno.MENU_SIM_NAO);
                retorno.setBuffer(cliSiTefI.getBuffer());
                return retorno;
            }
            case 0x0015: {
                retorno.setContinua(true);
                retorno.setTipoRetorno(TipoRetorno.MENU_OPCOES);
                // The buffer is a ';'-separated list, so "1:A;2:B" yields two options.
                // String.split drops trailing empty entries, so "1:A;2:B;" also gives two. No
                // buffer is set for this command, only the options.
                retorno.setOpcoes(cliSiTefI.getBuffer().split(";"));
                return retorno;
            }
            case 0x0016: {
                retorno.setTipoRetorno(TipoRetorno.MSG_OK);
                retorno.setBuffer(cliSiTefI.getBuffer());
                retorno.setContinua(true);
                return retorno;
            }
            case 0x0017: {
                retorno.setTipoRetorno(TipoRetorno.AGUARDAR);
                retorno.setContinua(true);
                return retorno;
            }
            case 0x001E: {
                retorno.setTipoRetorno(TipoRetorno.PEGAR_INFORMACAO);
                retorno.setBuffer(cliSiTefI.getBuffer());
                retorno.setContinua(true);
                return retorno;
            }
            case 0x0022: {
                retorno.setTipoRetorno(TipoRetorno.PEGAR_INFORMACAO_MONETARIA);
                retorno.setBuffer(cliSiTefI.getBuffer());
                retorno.setContinua(true);
                return retorno;
            }
            // Decimal 50 to 52 get the same plain MSG handling as 0x0001 and 0x0002.
            case 50:
            case 51:
            case 52: {
                retorno.setTipoRetorno(TipoRetorno.MSG);
                retorno.setBuffer(cliSiTefI.getBuffer());
                retorno.setContinua(true);
                return retorno;
            }
            // An unknown command stops the flow; the message puts the command number first and the
            // buffer on a second line.
            default:
                throw new TefException("Comando não reconhecido: " + cliSiTefI.getProximoComando() + "\n" + cliSiTefI.getBuffer());
        }
    }

    /**
     * Negative codes throw with validaErro's text, so they are also printed. Only 10000 returns
     * true; every other non-negative value, 0 included, returns false. For example, -2 throws
     * "Operação cancelada pelo operador." and 0 returns false.
     */
    public static boolean continua(int retorno) throws TefException {
        if (retorno < 0) {
            throw new TefException((validaErro(retorno)));
        }
        return retorno == 10000;
    }

    /**
     * Any code without a case gets the generic default text; this includes gaps such as -11 and
     * every positive value. Each call prints the code to standard output first.
     */
    public static String validaErro(int retorno) {
        System.out.println("RETORNO : " + retorno);
        switch (retorno) {

            case -1:
                return "Módulo não inicializado. O PDV tentou chamar alguma rotina sem antes executar a função configura.";

            case -2:
                return "Operação cancelada pelo operador.";
            case -3:
                return "O parâmetro função / modalidade é inválido.";
            case -4:
                return "Falta de memória no PDV.";
            case -5:
                return "Sem conexão SiTef";
            case -6:
                return "Operação cancelada pelo usuário (no pinpad).";
            case -7:
                return "Reservado";
            case -8:
                return "A CliSiTef não possui a implementação da função necessária, provavelmente está desatualizada (a CliSiTefI é mais recente).";
            case -9:
                return "A automação chamou a rotina ContinuaFuncaoSiTefInterativo sem antes iniciar uma função iterativa.";
            case -10:
                return "Algum parâmetro obrigatório não foi passado pela automação comercial.";
            case -12:
                return "Erro na execução da rotina iterativa. Provavelmente o processo iterativo anterior não foi finalizado até o final (enquanto o retorno for igual a 10000).";
            case -13:
                return "Erro na função ObtemQuantidadeTransaçõesPendentes, quando o número do cupom passado é diferente do cupom de venda atual.";
            case -15:
                return "Operação cancelada pela automação comercial.";
            case -20:
                return "Parâmetro inválido passado para a função.";
            case -21:
                return "Utilizada uma palavra proibida, por exemplo SENHA, para coletar dados em aberto no pinpad. Por exemplo na função ObtemDadoPinpadDiretoEx.";
            case -24:
                return "Carteira Digital - Trn. nao habilitada.";
            case -25:
                return "Erro no Correspondente bancário: Deve realizar sangria.";
            case -30:
                return "Erro de acesso ao arquivo. Certifique-se que o usuário que roda a aplicação tem direitos de leitura/escrita.";
            case -40:
                return "Transação negada pelo SiTef.";
            case -41:
                return "Dados inválidos.";
            case -42:
                return "Reservado";
            case -43:
                return "Problema na execução de alguma das rotinas no pinpad.";
            case -50:
                return "Transação não segura.";
            case -100:
                return "Erro interno do módulo.";
            default:
                return "Erros detectados internamente pela rotina.";
        }
    }

    /**
     * Linear scan in declaration order; the first constant whose getCodigo equals tipoCampo wins,
     * so if two constants share a code, the earlier one is used.
     */
    private static void verificarTipoCampo(Retorno retorno, int tipoCampo) {
        for(TipoCampo tipo: TipoCampo.values()){
            if(tipo.getCodigo() == tipoCampo){
                retorno.setTipoCampo(tipo);
                break;
            }
        }
    }

}
