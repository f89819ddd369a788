/*
 * Checks that every field of a database connection configuration is filled in, gathering one
 * warning line per blank field and showing them together in a single Swing warning dialog.
 */
package com.galrinia.util;

import com.galrinia.modelo.ConfiguracaoBancoDeDados;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class ValidadorCampos {

    /**
     * Returns TRUE only when all six getters give non-blank text; StringUtils.isBlank treats null,
     * empty and whitespace-only alike, so "  " fails too.
     */
    public static Boolean validar(ConfiguracaoBancoDeDados config) {
        Boolean retorno = Boolean.TRUE;
        StringBuilder erros = new StringBuilder();

        if (StringUtils.isBlank(config.getBanco())) {
            erros.append("Informe o nome do banco de dados\n");
            retorno = Boolean.FALSE;
        }
        if (StringUtils.isBlank(config.getNomeArquivo())) {
            erros.append("Informe o nome do arquivo\n");
            retorno = Boolean.FALSE;
        }
        if (StringUtils.isBlank(config.getPorta())) {
            erros.append("Informe a porta de conexão do banco de dados\n");
            retorno = Boolean.FALSE;
        }
        if (StringUtils.isBlank(config.getUrlServidor())) {
            erros.append("Informe a url do banco de dados\n");
            retorno = Boolean.FALSE;
        }
        if (StringUtils.isBlank(config.getUsuario())) {
            erros.append("Informe o usuário do banco de dados\n");
            retorno = Boolean.FALSE;
        }
        if (StringUtils.isBlank(config.getSenha())) {
            erros.append("Informe a senha do banco de dados\n");
            retorno = Boolean.FALSE;
        }
        // The dialog appears once, after every check, listing all missing fields together.
        if (!retorno) {
            JOptionPane.showMessageDialog(null, erros.toString(), "Validação de campos", JOptionPane.WARNING_MESSAGE);
        }
        // showMessageDialog is modal, so FALSE reaches the caller only after the user closes the
        // dialog.
        return retorno;
    }
}
