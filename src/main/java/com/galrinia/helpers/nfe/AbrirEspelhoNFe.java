/*
 * Builds a GeradorEspelhoNFe from an XML string. It prints the roll NFC-e layout when nfce is true
 * and the NF-e layout otherwise.
 */
package com.galrinia.helpers.nfe;

public class AbrirEspelhoNFe {
    public static void abrirComXML(String xml, Boolean nfce) {
        GeradorEspelhoNFe geradorDANFe = new GeradorEspelhoNFe(xml);
        if(nfce){
            geradorDANFe.gerarDANFCeBobina();
        }
        else {
            geradorDANFe.gerarDANFe();
        }
    }
}
