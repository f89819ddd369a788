/*
 * Checked exception carrying a fixed message for failed communication with SmartXML.
 */
package com.galrinia.integracao.smartxml.excecoes;

public class FalhaComunicacaoSmartXmlApiExcecao extends Exception {

    public FalhaComunicacaoSmartXmlApiExcecao() {
        super("Falha de comunicação com a API da SmartXml!");
    }
}
