/*
 * Checked exception carrying a fixed message for internal SmartXML API errors.
 */
package com.galrinia.integracao.smartxml.excecoes;

public class ErroInternoSmartXmlApiExcecao extends Exception {

    public ErroInternoSmartXmlApiExcecao() {
        super("Erro interno na API da SmartXml!");
    }
}
