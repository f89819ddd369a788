/*
 * Both methods pass the text unchanged to RetornaConfirmacao.getMensagem; showFonte24 behaves
 * exactly like show.
 */
package com.galrinia.util;

import com.galrinia.formulario.util.RetornaConfirmacao;

public class DialogInformacao {

    public static void show(String info) {
        RetornaConfirmacao.getMensagem(info);
    }

    public static void showFonte24(String info) {
        RetornaConfirmacao.getMensagem(info);
    }
}
