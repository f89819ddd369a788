/*
 * Supplies the stored XML of a fixed nota as bytes: each converter call looks the nota up in the
 * NFe store again and base64-decodes its XML.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.ConverterStringParaByte;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.DecodificaConteudoBase64;

public class ConverterNotaFiscalParaByte implements ConverterStringParaByte {

    private NotaFiscal notaFiscal;

    public ConverterNotaFiscalParaByte(NotaFiscal notaFiscal){
        this.notaFiscal = notaFiscal;
    }

    @Override
    public byte[] converter(){
        return new DecodificaConteudoBase64().decondifica(BuscarArmazemNFe.buscar(notaFiscal).getXml());
    }

}
