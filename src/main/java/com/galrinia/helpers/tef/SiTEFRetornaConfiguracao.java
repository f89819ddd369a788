/*
 * Passes the TEF workstation settings (store code, SiTEF address, terminal, pinpad port, CNPJs,
 * multiple-cupom flag) to ConfiguracoesTef.configuraTef, showing progress messages through
 * ProcessandoRotina. All values are copied into static constants when the class is initialised.
 * FormPrincipal.TEF_ESTACAO_TRABALHO must therefore already be set before this class is first
 * touched. Changes made to it afterwards are not seen.
 */
package com.galrinia.helpers.tef;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.ConfiguracoesTef;
import com.galrinia.util.ProcessandoRotina;

public class SiTEFRetornaConfiguracao {
    private static final String CODIGO_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCodigoLoja();
    private static final String ENDERECO_SITEF = FormPrincipal.TEF_ESTACAO_TRABALHO.getEnderecoSitef();
    private static final String NUMERO_TERMINAL = FormPrincipal.TEF_ESTACAO_TRABALHO.getNumeroTerminal();
    private static final String CNPJ_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjLoja();
    private static final String CNPJ_SOFTHOUSE = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjSofthouse();
    private static final boolean MULTIPLOS_CUPONS = FormPrincipal.TEF_ESTACAO_TRABALHO.getMultiplosCupom();
    private static final String PINPAD = FormPrincipal.TEF_ESTACAO_TRABALHO.getPortaPimPad();
    
    public static void iniciaConfiguracao() throws TefException {
        ProcessandoRotina.exibir("Iniciando configurações TEF");
         
        // Logs every setting except CNPJ_LOJA, which is still passed to configuraTef below.
        System.out.println("CODIGO_LOJA : " + CODIGO_LOJA);
        System.out.println("ENDERECO_SITEF : " + ENDERECO_SITEF);
        System.out.println("NUMERO_TERMINAL : " + NUMERO_TERMINAL);
        System.out.println("PINPAD : " + PINPAD);
        System.out.println("CNPJ_SOFTHOUSE : " + CNPJ_SOFTHOUSE);
        System.out.println("MULTIPLOS_CUPONS : " + MULTIPLOS_CUPONS);
        
        ConfiguracoesTef.configuraTef(CODIGO_LOJA, ENDERECO_SITEF, NUMERO_TERMINAL, PINPAD, CNPJ_LOJA, CNPJ_SOFTHOUSE, MULTIPLOS_CUPONS);
 
        ProcessandoRotina.exibir("Configurações inicializadas do TEF");
    }
    
     /**
     * Configurações do TEF sequencia (3)
     * @throws com.galrinia.integracao.tef.sitef.exception.TefException
     */
    public static void iniciaConfiguracaoSequencia3() throws TefException {
        // Uses the same configured address, terminal, pinpad and CNPJs, but with a fixed store
        // code and multiple cupons turned off.
        ConfiguracoesTef.configuraTef("11112222", ENDERECO_SITEF, NUMERO_TERMINAL, PINPAD, CNPJ_LOJA,  CNPJ_SOFTHOUSE, false);
    }
}
