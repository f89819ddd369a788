/*
 * Passes this workstation's SiTEF settings to the CliSiTEF library once per run. The settings are
 * copied from FormPrincipal.TEF_ESTACAO_TRABALHO into static constants when the class first loads,
 * so that field must already be filled; if it is null, class initialisation fails.
 */
package com.galrinia.helpers.tef;

import br.com.swconsultoria.clisitef.exception.TefException;
import br.com.swconsultoria.clisitef.tef.ConfiguracoesTef;

import com.galrinia.formulario.FormPrincipal;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class SiTEFRetornaConfiguracao {

    private static boolean iniciadoConfig = false;

    private static final String CODIGO_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCodigoLoja();

    private static final String ENDERECO_SITEF = FormPrincipal.TEF_ESTACAO_TRABALHO.getEnderecoSitef();

    private static final String NUMERO_TERMINAL = FormPrincipal.TEF_ESTACAO_TRABALHO.getNumeroTerminal();

    private static final String CNPJ_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjLoja();

    private static final String CNPJ_SOFTHOUSE = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjSofthouse();

    private static final boolean MULTIPLOS_CUPONS = FormPrincipal.TEF_ESTACAO_TRABALHO.getMultiplosCupom();

    private static final String PINPAD = FormPrincipal.TEF_ESTACAO_TRABALHO.getPortaPimPad();

    /**
     * Only the first successful call configures the library. If configuraTef throws, the flag
     * stays false and a later call tries again.
     */
    public static void iniciaConfiguracao() throws TefException {
        if (!iniciadoConfig) {
            System.out.println("CODIGO_LOJA : " + CODIGO_LOJA);
            System.out.println("ENDERECO_SITEF : " + ENDERECO_SITEF);
            System.out.println("NUMERO_TERMINAL : " + NUMERO_TERMINAL);
            System.out.println("PINPAD : " + PINPAD);
            System.out.println("CNPJ_SOFTHOUSE : " + CNPJ_SOFTHOUSE);
            System.out.println("MULTIPLOS_CUPONS : " + MULTIPLOS_CUPONS);

            //Não é obrigatório.
            Map<String, String> mapParams = new HashMap<>();
            //Porta que o Pinpad está conectado exemplo: COM1:115200,n,8,1
            mapParams.put("PortaPinPad", PINPAD);
            // Caso precise passar os dados para IsCliSitef atraves do SetBusinessParameters
            mapParams.put("ParmsClient", "1=" + CNPJ_LOJA.replaceAll("\\D", "") + ";2=" + CNPJ_SOFTHOUSE);

            // Each entry becomes [key=value] and the entries are joined with ;, for example
            // [PortaPinPad=COM1:115200,n,8,1];[ParmsClient=1=...;2=...]. HashMap does not fix
            // their order.
            String params = mapParams.entrySet().stream()
                    .map(entry -> "[" + entry.getKey() + "=" + entry.getValue() + "]")
                    .collect(Collectors.joining(";"));

            ConfiguracoesTef.configuraTef(CODIGO_LOJA, ENDERECO_SITEF, NUMERO_TERMINAL, params);

            iniciadoConfig = true;
        }
    }
}
