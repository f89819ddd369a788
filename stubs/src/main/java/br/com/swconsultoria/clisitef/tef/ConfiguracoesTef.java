// Stand-in for jclisitef's br.com.swconsultoria.clisitef.tef.ConfiguracoesTef (no registry serves
// jclisitef): keeps the store, server and terminal settings and configures one CliSiTef client with
// them on first use. The client is the JCliSiTefI stand-in, which approves nothing.
package br.com.swconsultoria.clisitef.tef;

import br.com.softwareexpress.sitef.JCliSiTefI;
import br.com.swconsultoria.clisitef.exception.TefException;

public class ConfiguracoesTef {

    private static JCliSiTefI cliSiTef;
    private static String codigoLoja;
    private static String enderecoSiTef;
    private static String numeroTerminal;
    private static String parametrosAdicionais;

    private ConfiguracoesTef() {
    }

    /** Stores the settings; they are used when the client is first created. */
    public static void configuraTef(String codigoLoja, String enderecoSiTef, String numeroTerminal,
                                    String parametrosAdicionais) throws TefException {
        if (isBlank(codigoLoja) || isBlank(enderecoSiTef) || isBlank(numeroTerminal)) {
            throw new TefException("Loja, endereço do SiTef e terminal são obrigatórios.");
        }
        ConfiguracoesTef.codigoLoja = codigoLoja;
        ConfiguracoesTef.enderecoSiTef = enderecoSiTef;
        ConfiguracoesTef.numeroTerminal = numeroTerminal;
        ConfiguracoesTef.parametrosAdicionais = parametrosAdicionais;
        cliSiTef = null;
    }

    public static JCliSiTefI getInstancia() throws TefException {
        if (cliSiTef == null) {
            if (codigoLoja == null) {
                throw new TefException("TEF não configurado.");
            }
            JCliSiTefI cli = new JCliSiTefI();
            cli.setCodigoLoja(codigoLoja);
            cli.setEnderecoSiTef(enderecoSiTef);
            cli.setNumeroTerminal(numeroTerminal);
            int retorno;
            if (isBlank(parametrosAdicionais)) {
                retorno = cli.configuraIntSiTefInterativo();
            } else {
                cli.setParametrosAdicionais(parametrosAdicionais);
                retorno = cli.configuraIntSiTefInterativoEx();
            }
            if (retorno != 0) {
                throw new TefException("Erro ao configurar o SiTef: retorno " + retorno);
            }
            cliSiTef = cli;
        }
        return cliSiTef;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
