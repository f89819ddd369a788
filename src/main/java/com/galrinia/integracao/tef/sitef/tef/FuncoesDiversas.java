/*
 * Small wrappers over the shared client from ConfiguracoesTef that print failures on standard
 * output instead of throwing them.
 */
package com.galrinia.integracao.tef.sitef.tef;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.integracao.tef.sitef.exception.TefException;

public class FuncoesDiversas {

    /**
     * Returns the interactive-module version when interativo is true and the base version
     * otherwise, but only after obtemVersao returns 0. Any TefException, including a setup error,
     * yields an empty string.
     */
    public static String obtemVersaoClisitef(boolean interativo) {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            int status = cliSiTefI.obtemVersao();
            if (status != 0) {
                throw new TefException("Erro ao obter versão do Clisitef.");
            }

            return (interativo)
                    ? cliSiTefI.getVersaoCliSiTefI()
                    : cliSiTefI.getVersaoCliSiTef();

        } catch (TefException e) {
            System.out.println(e.getMessage());
            return "";
        }
    }

    /**
     * Only checks that obtemVersao returns 0; a nonzero code or a setup error is printed and the
     * method returns normally.
     */
    public static void descarregaMenssagens() {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();

            int status = cliSiTefI.obtemVersao();
            if (status != 0) {
                throw new TefException("Erro ao descarregar mensagens do Clisitef.");
            }
        } catch (TefException e) {
            System.out.println(e.getMessage());
        }
    }
}
