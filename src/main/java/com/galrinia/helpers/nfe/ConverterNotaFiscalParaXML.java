/*
 * Turns a nota's stored NFe XML, fetched from the store and base64-decoded, into UTF-8 text.
 */
package com.galrinia.helpers.nfe;

import java.nio.charset.StandardCharsets;

import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.interfaces.ConverterObjetoParaFile;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.DecodificaConteudoBase64;

public class ConverterNotaFiscalParaXML implements ConverterObjetoParaFile, AcaoAposGerarNotaFiscal {

    @Override
    public String converter(NotaFiscal notaFiscal){
        return new String(new DecodificaConteudoBase64().decondifica(BuscarArmazemNFe.buscar(notaFiscal).getXml()), StandardCharsets.UTF_8);
    }

    @Override
    public void executa(NotaFiscal notaFiscal) {
        converter(notaFiscal);
    }
}
