/*
 * Reports errors and messages in two ways: it logs them at ERROR through log4j and passes text to
 * RotornaInformacaoErro.getMensagem. The two Throwable methods also call
 * ManipularFile.gravaLogErroPdv with the message and the current thread's stack, which is the
 * reporting call site, not the exception's trace. show passes on the full stack trace text, while
 * showMsgError passes only the message.
 */
package com.galrinia.util;

import com.galrinia.formulario.util.RotornaInformacaoErro;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DialogExcecao {

    //Logger busca a informação da classe que esta rodando ela;
    static Logger log = Logger.getLogger(DialogExcecao.class.getName());

    public static void show(Throwable e) {

        // Each call resets the shared logger to Level.ALL, overriding any level configured for it
        // elsewhere.
        log.setLevel(Level.ALL);

        ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());

        log.error("ERRO GALRINIA ERP LOGGER DE MAPEAMENTO " + e.getMessage() + " VEJA A LISTA A BAIXO");

        log.error(ExceptionUtils.getStackTrace(e));

        RotornaInformacaoErro.getMensagem(ExceptionUtils.getStackTrace(e));

    }

    public static void showMsgError(Throwable e) {

        log.setLevel(Level.ALL);

        ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());

        log.error("ERRO GALRINIA ERP LOGGER DE MAPEAMENTO " + e.getMessage() + " VEJA A LISTA A BAIXO");

        log.error(ExceptionUtils.getStackTrace(e));

        RotornaInformacaoErro.getMensagem(e.getMessage());

    }

    public static void showError(String mensagem) {

        log.setLevel(Level.ALL);

        log.error("ERRO GRAVADO " + mensagem);

        RotornaInformacaoErro.getMensagem(mensagem);
    }

    public static void showInformacao(String mensagem) {

        log.setLevel(Level.ALL);

        log.error(mensagem);

        RotornaInformacaoErro.getMensagem(mensagem);
    }

    public static void showErrorPequeno(String mensagem) {

        log.setLevel(Level.ALL);

        log.error(mensagem);

        RotornaInformacaoErro.getMensagem(mensagem);
    }
}
